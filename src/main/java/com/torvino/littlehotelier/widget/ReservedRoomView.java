/*
 * Displays one reserved room: its styled room type and number, rate plan name, adult, child and
 * infant counts, a thumbnail, and the subtotal. Every constructor calls init, which inflates
 * layout_reservation_room_item into this view and caches its child views. setReservationRoomType
 * fills everything except the money. setCurrency fills the money afterwards from the same room's
 * subtotal, so the two must be called in that order.
 */
package com.torvino.littlehotelier.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.model.data.Currency;
import com.torvino.littlehotelier.model.data.Picture;
import com.torvino.littlehotelier.model.data.roomtype.ReservationRoomType;
import com.torvino.littlehotelier.util.CurrencyUtils;
import com.torvino.littlehotelier.util.StringStyleUtils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

public class ReservedRoomView extends RelativeLayout {
    TextView mTvRoomTypeAndNumber;
    ImageView mImgRoom;
    TextView mTvRatePlan;
    TextView mTvNumberAdult;
    TextView mTvNumberChild;
    TextView mTvNumberInfant;
    TextView mTvMoney;
    private View mView;
    private ReservationRoomType mReservationRoomType;


    public ReservedRoomView(Context context) {
        super(context);
        init();
    }

    public ReservedRoomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReservedRoomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ReservedRoomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);;
        init();
    }

    /**
     * A null room is stored but leaves the current texts and image untouched.
     */
    public void setReservationRoomType(ReservationRoomType reservationRoomType) {
        mReservationRoomType = reservationRoomType;
        if(mReservationRoomType != null){
            TextView TvRoomTypeAndNumber = mTvRoomTypeAndNumber;
            CharSequence roomTypeAndNumberStyleText = StringStyleUtils.getRoomTypeAndNumberStyleText(mReservationRoomType.getRoomTypeName(), mReservationRoomType.getRoomName());
            HeapInternal.suppress_android_widget_TextView_setText(TvRoomTypeAndNumber, roomTypeAndNumberStyleText);
            TextView TvRatePlan = mTvRatePlan;
            // A null or empty rate plan name is shown as the manual-rate label instead.
            CharSequence text = TextUtils.isEmpty(mReservationRoomType.getRatePlanName()) ? getResources().getText(R.string.string_manual_rate) : mReservationRoomType.getRatePlanName();
            HeapInternal.suppress_android_widget_TextView_setText(TvRatePlan, text);
            TextView TvNumberAdult = mTvNumberAdult;
            String valueOf = String.valueOf(mReservationRoomType.getNumberAdults());
            HeapInternal.suppress_android_widget_TextView_setText(TvNumberAdult, valueOf);
            TextView TvNumberChild = mTvNumberChild;
            String valueOf2 = String.valueOf(mReservationRoomType.getNumberChildren());
            HeapInternal.suppress_android_widget_TextView_setText(TvNumberChild, valueOf2);
            TextView TvNumberInfant = mTvNumberInfant;
            String valueOf3 = String.valueOf(mReservationRoomType.getNumberInfants());
            HeapInternal.suppress_android_widget_TextView_setText(TvNumberInfant, valueOf3);
            // Only the first picture's thumbnail is used; with no pictures or an empty thumbnail,
            // the image view keeps whatever it already shows.
            if(mReservationRoomType.getPictures() != null && mReservationRoomType.getPictures().size() > 0 && !TextUtils.isEmpty(((Picture) mReservationRoomType.getPictures().get(0)).getThumbnail())){
                // Picasso loads the image asynchronously and shows default_image_3 until the
                // download finishes.
                Picasso.get().load(((Picture) mReservationRoomType.getPictures().get(0)).getThumbnail()).placeholder(R.drawable.default_image_3).into(mImgRoom);
            }
        }
    }

    /**
     * Reads the subtotal from the room given to setReservationRoomType, so that method must have
     * received a non-null room first. The currency is not stored; calling again with another
     * currency just rewrites the money text.
     */
    public void setCurrency(Currency currency) {
        // "##.##" keeps at most two decimals and drops trailing zeros: a subtotal of 250.0 shows
        // as "250" and 99.5 as "99.5".
        DecimalFormat df = new DecimalFormat("##.##");
        TextView TvMoney =  mTvMoney;
        String currencyMoneyString = CurrencyUtils.getCurrencyMoneyString(df.format(mReservationRoomType.getSubtotalAmount()), currency);
        HeapInternal.suppress_android_widget_TextView_setText(TvMoney, currencyMoneyString);

    }
    /**
     * Inflating with this view as the root attaches the layout directly, so the lookups below
     * search the new children.
     */
    private void init() {
        mView = inflate(getContext(), R.layout.layout_reservation_room_item, this);
        mTvRoomTypeAndNumber = mView.findViewById(R.id.tv_room_type_and_number);
        mTvRatePlan = mView.findViewById(R.id.tv_rate_plan);
        mTvNumberAdult = mView.findViewById(R.id.tv_num_adult);
        mTvNumberChild = mView.findViewById(R.id.tv_num_child);
        mTvNumberInfant = mView.findViewById(R.id.tv_num_infant);
        mTvMoney = mView.findViewById(R.id.tv_money);
        mImgRoom = mView.findViewById(R.id.iv_room);
    }

    /**
     * Runs only when the view is inflated from XML and adds nothing beyond the superclass.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
