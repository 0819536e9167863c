/*
 * Shows one selected room in a booking: guest counts, a subtotal formatted in the given currency,
 * a room type and number label, the rate plan, and a thumbnail loaded with Picasso. Every
 * constructor inflates the layout and looks up its views. setReservationRoomType then fills them
 * from a ReservationRoomType, and setTotals can later replace the amount. The edit and remove
 * controls get no listeners here; callers fetch them through getEditView and getRemoveView and
 * attach their own.
 */
package com.torvino.littlehotelier.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.model.data.Currency;
import com.torvino.littlehotelier.model.data.Picture;
import com.torvino.littlehotelier.model.data.reservation.Totals;
import com.torvino.littlehotelier.model.data.roomtype.ReservationRoomType;
import com.torvino.littlehotelier.util.CurrencyUtils;
import com.torvino.littlehotelier.util.StringStyleUtils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

public class AddedRoomBookingView extends RelativeLayout {

    TextView mTvNumberAdult;

    TextView mTvNumberChild;

    TextView mTvMoney;

    TextView mTvRatePlan;

    TextView mTvRatePlanAndNumber;

    TextView mTvNumberInfant;

    View btnRemove;

    View btnEdit;

    ImageView mImgRoomThumbnail;

    private View mView;

    private ReservationRoomType mReservationRoomType;
    private Currency mCurrency;

    public AddedRoomBookingView(Context context) {
        super(context);
        init();
    }

    public AddedRoomBookingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddedRoomBookingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AddedRoomBookingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Both arguments are stored before the null check, so a null type leaves the views showing
     * their previous content.
     */
    public void setReservationRoomType(ReservationRoomType type, Currency currency) {
        this.mReservationRoomType = type;
        this.mCurrency = currency;
        if(null == type) return;
        mTvNumberAdult.setText(String.valueOf(mReservationRoomType.getNumberAdults()));
        mTvNumberChild.setText(String.valueOf(mReservationRoomType.getNumberChildren()));
        mTvNumberInfant.setText(String.valueOf(mReservationRoomType.getNumberInfants()));
        // The ##.## pattern keeps at most two fraction digits and drops trailing zeros, using the
        // default locale's separator; for example, a subtotal of 99.999 rounds to 100 and 120.50
        // shows as 120.5.
        DecimalFormat df = new DecimalFormat("##.##");
        mTvMoney.setText(CurrencyUtils
                .getCurrencyMoneyDecimalString(df.format(mReservationRoomType
                        .getSubtotalAmount()), mCurrency));

        // Non-manual rates label the room from the selected room type and show the selected rate
        // plan's name, so getSelectedRatePlan must not return null here. Manual rates use the room
        // type name and a fixed manual-rate string.
        if (!type.isManualRate()) {
            mTvRatePlanAndNumber.setText(StringStyleUtils.getRoomTypeAndNumberStyleText(mReservationRoomType.getSelectedRoomType(), mReservationRoomType.getSelectedRoomName()));
            mTvRatePlan.setText(mReservationRoomType.getSelectedRatePlan().getName());
        }else {
            mTvRatePlanAndNumber.setText(StringStyleUtils.getRoomTypeAndNumberStyleText(mReservationRoomType.getRoomTypeName(), mReservationRoomType.getSelectedRoomName()));
            mTvRatePlan.setText(R.string.string_manual_rate);

        }

        // The thumbnail loads only when the first picture has a non-empty standard URL; otherwise
        // the image view is left as it was, keeping the layout's image or one from an earlier
        // call.
        if (null != mReservationRoomType.getPictures() && mReservationRoomType.getPictures().size() > 0 && !TextUtils
                .isEmpty(((Picture) mReservationRoomType.getPictures().get(0)).getStandard())) {
            Picasso.get()
                    .load(((Picture) mReservationRoomType.getPictures().get(0)).getStandard())
                    .placeholder(R.drawable.default_image_3)
                    .error(R.drawable.default_image_3)
                    .into(mImgRoomThumbnail);
        }
    }
    /**
     * Overwrites the formatted subtotal with the totals' room total, so whichever of the two
     * setters runs last decides the amount shown.
     */
    public void setTotals(Totals totals){
        mTvMoney.setText(totals.getRoomTotal());
    }
    private void init() {
        mView = inflate(getContext(), R.layout.room_selected_reservation_layout, this);
        mTvRatePlanAndNumber = (TextView) mView.findViewById(R.id.tv_rate_plan_and_number);
        mTvRatePlan = (TextView) mView.findViewById(R.id.tv_rate_plan);
        mTvNumberAdult = (TextView) mView.findViewById(R.id.tv_num_adult);
        mTvNumberChild = (TextView) mView.findViewById(R.id.tv_num_child);
        mTvNumberInfant = (TextView) mView.findViewById(R.id.tv_num_infant);
        mTvMoney = (TextView) mView.findViewById(R.id.tv_money);
        btnEdit = mView.findViewById(R.id.btn_edit);
        btnRemove = mView.findViewById(R.id.btn_remove);
        mImgRoomThumbnail = (ImageView) mView.findViewById(R.id.iv_room);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    public View getRemoveView(){
    	return btnRemove;
    }
    public View getEditView(){
    	return btnEdit;
    }
}
