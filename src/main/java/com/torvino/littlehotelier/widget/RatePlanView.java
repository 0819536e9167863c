/*
 * Shows one rate plan as a row with its name, included and maximum occupants, and total rate in
 * the chosen currency, plus the rooms already added under that plan. Callers should set the
 * currency, then the rate plan, then the added-reservation list. setRatePlan reads the stored
 * currency, and the list methods read the plan or the list stored earlier.
 * setCalculatedReservation adds rows for regular-rate entries of this plan, while
 * addManualRateReservation adds rows for manual-rate entries of one room type id. Both only append
 * rows and never clear earlier ones.
 */
package com.torvino.littlehotelier.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.model.data.Currency;
import com.torvino.littlehotelier.model.data.roomtype.RatePlan;
import com.torvino.littlehotelier.model.data.roomtype.ReservationRoomType;
import com.torvino.littlehotelier.util.CurrencyUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RatePlanView extends LinearLayout {
    TextView mTvRatePlan;
    View mBtnAddLayout;
    TextView mTvMoneyRate;
    TextView mTvExtraInfo;
    LinearLayout mLayoutAddedRoom;
    ArrayList<ReservationRoomType> mListAddedReservationRoomType;
    private View mView;
    private RatePlan mRatePlan;
    Currency mCurrency;

    public RatePlanView(Context context) {
        super(context);
        init();

    }

    public RatePlanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RatePlanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RatePlanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);;
        init();
    }


    /**
     * Every constructor ends here, so the child views are looked up whether the view is built in
     * code or from XML.
     */
    private void init() {
        mView = inflate(getContext(), R.layout.layout_rate_plan_item, this);
        mTvRatePlan = (TextView) mView.findViewById(R.id.tv_rate_plan);
        mBtnAddLayout =   mView.findViewById(R.id.layout_action_add);
        mTvMoneyRate = mView.findViewById(R.id.tv_money_rate);
        mTvExtraInfo = mView.findViewById(R.id.tv_extra_info);
        mLayoutAddedRoom = mView.findViewById(R.id.layout_added_room);

    }


    /**
     * Runs only when the view is inflated from XML, after its children are attached.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, mView);
    }

    /**
     * Must be called before setRatePlan, because the money text is built from this currency when
     * the plan is set.
     */
    public void setCurrency(Currency currency) {
        this.mCurrency = currency;
    }

    public void setRatePlan(RatePlan ratePlan) {
        mRatePlan = ratePlan;
        TextView TvRatePlan = mTvRatePlan;
        String text = mRatePlan.getName();
        HeapInternal.suppress_android_widget_TextView_setText(TvRatePlan, text);
        TextView TvExtraInfo = mTvExtraInfo;
        // The string resource receives the included occupants first and the maximum occupants
        // second.
        String format = String.format(getResources().getString(R.string.string_included_max), mRatePlan.getOccupants().getIncluded(), mRatePlan.getOccupants().getMaximumOccupants());
        HeapInternal.suppress_android_widget_TextView_setText(TvExtraInfo, format);
        // "##.##" drops trailing zeros and keeps at most two decimals: 80.0 shows as "80" and
        // 120.5 as "120.5". The integer part is not limited, so 1500 stays "1500".
        DecimalFormat df = new DecimalFormat("##.##");
        TextView TvMoneyRate = mTvMoneyRate;
        String currencyMoneyString = CurrencyUtils.getCurrencyMoneyString(df.format(mRatePlan.getTotalRoomRate()), this.mCurrency);
        HeapInternal.suppress_android_widget_TextView_setText(TvMoneyRate, currencyMoneyString);

    }

    public View getAddRoomView() {
        return mBtnAddLayout;
    }

    /**
     * Returns the same add button as getAddRoomView, so listeners set through either accessor end
     * up on one view.
     */
    public View getAddRoomManualRateView() {
        return mBtnAddLayout;
    }

    /**
     * Requires setRatePlan first, since each entry's rate plan id is compared with the plan's id;
     * a null list adds nothing. Each matching entry that is not manual-rate gets an appended
     * AddedReservationRoomView. The index passed is the entry's position in the full list, not its
     * position among shown rows: if entries 0 and 2 match, the rows receive 0 and 2.
     */
    public void setCalculatedReservation(ArrayList<ReservationRoomType> listAddedReservationRoomType) {
        mListAddedReservationRoomType = listAddedReservationRoomType;
        int numb = 0;
        if(mListAddedReservationRoomType != null){
             numb = mListAddedReservationRoomType.size();
        }
        for (int i = 0; i < numb; i++) {
            if(!mListAddedReservationRoomType.get(i).isManualRate() && mListAddedReservationRoomType.get(i).getRatePlanId().equals(mRatePlan.getId())){
                AddedReservationRoomView view = new AddedReservationRoomView(getContext());
                view.setReservationRoomData(mListAddedReservationRoomType.get(i), i);
                mLayoutAddedRoom.addView(view);
            }

        }
    }

    /**
     * Uses the list stored by setCalculatedReservation, so it adds nothing if that method was
     * never called or received null. Only manual-rate entries whose id equals roomTypeId get a
     * row, again with their index in the full list.
     */
    public void addManualRateReservation(Long  roomTypeId) {
        int numb = 0;
        if(mListAddedReservationRoomType != null){
            numb = mListAddedReservationRoomType.size();
        }
        for (int i = 0; i < numb; i++) {
            if(mListAddedReservationRoomType.get(i).isManualRate() && mListAddedReservationRoomType.get(i).getId().equals(roomTypeId)){
                AddedReservationRoomView view = new AddedReservationRoomView(getContext());
                view.setReservationRoomData(mListAddedReservationRoomType.get(i), i);
                mLayoutAddedRoom.addView(view);
            }

        }
    }
}
