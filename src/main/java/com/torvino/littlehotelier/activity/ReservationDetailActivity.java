/*
 * Shows one reservation's details. On each resume it reads the selected property and currency from
 * preferences and the reservation id and title hints from the launching intent. It then loads the
 * reservation from the API, caching the raw response for offline use, or from that cache when
 * offline. The parsed Reservation lives in mReservationDetail, is copied into
 * mListAddedReservationRoomType and is rendered by bindData2Views. Buttons send check-in,
 * check-out or confirmation-email requests, or open the payment and edit screens with request code
 * 1003; onActivityResult then rebinds from the returned data or reloads. While the activity is
 * started, network events toggle an offline banner.
 */
package com.torvino.littlehotelier.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.heapanalytics.android.internal.HeapInternal;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.event.NetworkStatusEvent;
import com.torvino.littlehotelier.manager.ReservationManager;
import com.torvino.littlehotelier.model.DeepCopy;
import com.torvino.littlehotelier.model.data.Currency;
import com.torvino.littlehotelier.model.data.ReservationEntity;
import com.torvino.littlehotelier.model.data.Role;
import com.torvino.littlehotelier.model.data.roomtype.Reservation;
import com.torvino.littlehotelier.model.data.roomtype.ReservationExtra;
import com.torvino.littlehotelier.model.data.roomtype.ReservationRoomType;
import com.torvino.littlehotelier.model.response.ErrorMessage;
import com.torvino.littlehotelier.offline.OfflineManager;
import com.torvino.littlehotelier.offline.SavedReservationDetail;
import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;
import com.torvino.littlehotelier.receiver.NetworkChangeReceiver;
import com.torvino.littlehotelier.util.AnalyticsHelper;
import com.torvino.littlehotelier.util.Base64Util;
import com.torvino.littlehotelier.util.CurrencyUtils;
import com.torvino.littlehotelier.util.DataParser;
import com.torvino.littlehotelier.util.DateTimeUtils;
import com.torvino.littlehotelier.util.ReservationUtil;
import com.torvino.littlehotelier.widget.AwesomeFontTextView;
import com.torvino.littlehotelier.widget.DividerFullView;
import com.torvino.littlehotelier.widget.DividerView;
import com.torvino.littlehotelier.widget.ExtraItemView;
import com.torvino.littlehotelier.widget.FullScreenDialog;
import com.torvino.littlehotelier.widget.ReservedRoomView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses apiService, isConnected, the progress dialog and the message helpers inherited from
 * BaseActivity. Every network callback below ends by hiding the progress shown before its request.
 */
public class ReservationDetailActivity extends BaseActivity {
    @BindView(R.id.tvTabTitle) TextView mTvTitleActionbar;
    @BindView(R.id.scrollView) ScrollView mScrollView;
    @BindView(R.id.layout_container) View mLayoutContainer;

    @BindView(R.id.tv_customer_name) TextView mTvGuestName;
    @BindView(R.id.tv_check_in_time) TextView mTvCheckInTime;
    @BindView(R.id.tv_check_out_time) TextView mTvCheckOutTime;
    @BindView(R.id.tv_email) TextView mTvGuestEmail;
    @BindView(R.id.tv_phone) TextView mTvGuestPhone;
    @BindView(R.id.tv_comment) TextView mTvGuestComment;
    @BindView(R.id.tv_address_line_1) TextView mTvGuestAddLine1;
    @BindView(R.id.tv_address_line_2) TextView mTvGuestAddLine2;
    @BindView(R.id.tv_city_post_code) TextView mTvGuestCityPostCode;
    @BindView(R.id.tv_country) TextView mTvGuestCountry;
    @BindView(R.id.tv_arrival_time) TextView mTvArrivalTime;
    @BindView(R.id.tv_booking_source) TextView mTvBookingSource;

    @BindView(R.id.tv_note) TextView mTvGuestNote;
    @BindView(R.id.tv_payment_name) TextView mTvPaymentName;
    @BindView(R.id.tv_payment_card) TextView mTvPaymentCard;
    @BindView(R.id.img_credits_card) AwesomeFontTextView mImvCreditsCard;
    @BindView(R.id.tv_payment_expires) TextView mTvPaymentExpires;
    @BindView(R.id.tv_discount_total) TextView mTvDiscountTotal;
    @BindView(R.id.tv_booking_total) TextView mTvBookingTotal;
    @BindView(R.id.tv_total_outstanding) TextView mTvTotalOutstanding;
    @BindView(R.id.tv_paid_label) TextView mTvPaidLabel;
    @BindView(R.id.tv_paid_status) TextView mTvPaidStatus;

    /**
     * mBtnCTALeftLayout is the clickable btn_action handled by onButtonAction. setCTALayout
     * enables or disables it and sets the label in mBtnCTARight.
     */
    @BindView(R.id.btn_action) View mBtnCTALeftLayout;
    @BindView(R.id.tv_cta_left) TextView mBtnCTALeft;
    @BindView(R.id.tv_cta_right) TextView mBtnCTARight;

    @BindView(R.id.layout_payment_info) View mLayoutPaymentInfo;
    @BindView(R.id.tv_take_payment) TextView mTvTakePayment;
    @BindView(R.id.layout_extra_item_container) LinearLayout mLayoutExtraContainer;
    @BindView(R.id.layout_extra) View layoutExtra;
    @BindView(R.id.layout_room_container) LinearLayout mLayoutRoomContainer;

    /**
     * onEvent shows or hides this offline banner. mTvLastUpdateOfflineMode shows when the cached
     * copy was saved, or is emptied when there is none.
     */
    @BindView(R.id.layout_device_offline) View mLayoutOfflineMode;
    @BindView(R.id.tv_date_last_save) TextView mTvLastUpdateOfflineMode;
    @BindView(R.id.view_no_room_allocated) View mViewNoRoomAllocated;
    @BindView(R.id.rn_payment_message) View mViewPaymentMessage;
    @BindView(R.id.btn_take_payment) View mViewTakeProcessPayment;
    @BindView(R.id.tv_payment_message) TextView mTvPaymentMessage;


    /**
     * Stays null until getReservationId finds a usable intent extra, and
     * getReservationDetail_Network does nothing while it is null.
     */
    private Long mReservationId;
    /**
     * Property id as a string, taken from the saved Role. A notification property id in the intent
     * overrides it because getPropertyId runs after getPresetData.
     */
    private String mRoleId;

    /**
     * Stores the raw reservation-detail response keyed by property id and reservation id, so the
     * offline path can parse the same text later.
     */
    OfflineManager mOfflineManager;
    /**
     * The reservation currently shown. It is replaced by a network load, the offline cache or a
     * successful edit result, and the check-in and check-out callbacks change its flags in place.
     */
    Reservation mReservationDetail;
    /**
     * Used to format every money amount and is handed to each ReservedRoomView. It stays null when
     * no Role is saved.
     */
    private Currency mCurrency;

     /**
      * Rebuilt by initListAddedReservationRoomType on every load, with each entry's itemIndex
      * equal to its position. bindData2Views renders it and onEditBooking hands it to
      * ReservationManager.
      */
     ArrayList<ReservationRoomType> mListAddedReservationRoomType = new ArrayList<>();
    /**
     * Filled only in onEditBooking, just before being handed to ReservationManager.
     */
    ArrayList<ReservationExtra> mListAddedExtra = new ArrayList<>();
    /**
     * Registered in onStart and unregistered in onStop, so it only listens while the activity is
     * started.
     */
    NetworkChangeReceiver mNetworkChangeReceiver = new NetworkChangeReceiver();
     String mReservationTitle;
    /**
     * Set when the reservation id came from a notification extra. trackReservationNotification
     * clears it, so the notification is tracked once per launch even though loads repeat on every
     * resume.
     */
    boolean isFromNotification = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_detail);
        ButterKnife.bind(this);

        // Created here so it exists before onResume, which runs after onCreate and immediately
        // needs it for loading.
        mOfflineManager = new OfflineManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The order matters: getPresetData and getPropertyId both set mRoleId, and the later call
        // lets a notification property id win. getReservationId must run before the load that
        // reads mReservationId. Because this runs on every resume, the reservation is fetched
        // again whenever the screen returns, including right after onActivityResult.
        getPresetData();
        getReservationData();
        getPropertyId();
        getReservationId();
        getReservationDetail_Network();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus registration is paired with the unregister in onStop, so onEvent only receives
        // events between onStart and onStop.
        EventBus.getDefault().register(this);

        // Listens for connectivity broadcasts while started; the matching unregisterReceiver is in
        // onStop.
        registerReceiver(mNetworkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();

        unregisterReceiver(mNetworkChangeReceiver);
    }

    /**
     * Decodes the Base64-serialised Role saved for the selected hotel. If the preference is empty
     * or decodes to null, mRoleId and mCurrency keep their previous values.
     */
    private void getPresetData(){
        String selectedRole = PreferenceUtils.getString(PrefsKey.KEY_SELECTED_HOTEL, null);
        if(!TextUtils.isEmpty(selectedRole)){
            Role sRole = (Role) Base64Util.stringToObject(selectedRole);
            if(sRole != null){
                mRoleId = String.valueOf(sRole.getPropertyId());
                mCurrency = sRole.getCurrency();
            }
        }
    }

    /**
     * Chooses the action-bar title from the tab the user came from. For "stay-through", the title
     * follows the passed ReservationEntity's status: "confirmed" gives check-in details, while
     * "checked-in" or "checked-out" give check-out details. Any other tab or status, or a missing
     * entity, leaves the title as it was.
     */
    private void getReservationData(){
        //Set the title from the reservation tab
        Intent iGet = getIntent();
        if(iGet != null && iGet.getExtras() != null && iGet.getExtras().containsKey("key_reservation_tab")){
            mReservationTitle = iGet.getStringExtra("key_reservation_tab");
            switch (mReservationTitle){
                case "check-in":
                    HeapInternal.suppress_android_widget_TextView_setText(mTvTitleActionbar, R.string.string_check_in_details);
                    break;
                case "check-out":
                    HeapInternal.suppress_android_widget_TextView_setText(mTvTitleActionbar, R.string.string_check_out_details);
                    break;
                case "stay-through":
                    if(iGet != null && iGet.getExtras() != null && iGet.getExtras().containsKey("key_reservation_data")){
                        ReservationEntity mReservation = (ReservationEntity) iGet.getSerializableExtra("key_reservation_data");
                        if(mReservation != null){
                            switch (mReservation.getReservationStatus()){
                                case "confirmed":
                                    HeapInternal.suppress_android_widget_TextView_setText(mTvTitleActionbar, R.string.string_check_in_details);
                                    break;
                                case "checked-in":
                                case "checked-out":
                                    HeapInternal.suppress_android_widget_TextView_setText(mTvTitleActionbar, R.string.string_check_out_details);
                                    break;
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Same title rule as above, but driven by the loaded Reservation's flags. Checked-in or
     * checked-out wins over confirmed, and with none of the three set the title is unchanged.
     */
    private void setTitleText(){
        if(mReservationDetail == null){
            return;
        }

        if(mReservationDetail.getCheckedIn() || mReservationDetail.getCheckedOut()){
            HeapInternal.suppress_android_widget_TextView_setText(mTvTitleActionbar, R.string.string_check_out_details);
        }else if(mReservationDetail.getConfirmed()){
            HeapInternal.suppress_android_widget_TextView_setText(mTvTitleActionbar, R.string.string_check_in_details);
        }
    }

    /**
     * The list is cleared first, so a null room-type list leaves it empty.
     */
    private void initListAddedReservationRoomType(){
        mListAddedReservationRoomType.clear();
        if(mReservationDetail.getReservationRoomTypes() == null){
            return;
        }
        for (int i = 0; i < mReservationDetail.getReservationRoomTypes().size(); i++) {
            // The list holds what DeepCopy.copy returns for each room type, and those entries, not
            // the ones inside mReservationDetail, are what onEditBooking passes to
            // ReservationManager.setData.
            ReservationRoomType mDe = (ReservationRoomType)DeepCopy.copy(mReservationDetail.getReservationRoomTypes().get(i));
            mDe.initIndexFromReservation();
            mListAddedReservationRoomType.add(mDe);
        }
        // Overwrites whatever initIndexFromReservation set, so three room types end up with
        // itemIndex 0, 1 and 2.
        reindexAddedReservationRoomType();
    }

    /**
     * Keeps itemIndex equal to list position. For example, if a list of four were shortened to
     * three, the survivors would get 0, 1 and 2.
     */
    private void reindexAddedReservationRoomType(){
        for (int i = 0; i < mListAddedReservationRoomType.size(); i++) {
            mListAddedReservationRoomType.get(i).itemIndex = i;
        }
    }

    /**
     * Renders every section from mReservationDetail and mListAddedReservationRoomType. Every
     * caller rebuilds that list with initListAddedReservationRoomType first, so the rooms match
     * the reservation. It is called again after each load, so each field is explicitly shown or
     * hidden rather than left in its layout default.
     */
    private void bindData2Views(){
        // This runs before the null check, so the over-scroll effect is applied even when there is
        // nothing to show.
        OverScrollDecoratorHelper.setUpOverScroll(mScrollView);

        if(mReservationDetail == null){
            showErrorMessage("No reservation info! Please try again!");
            return;
        }

        // The container is emptied before adding, so repeated binds do not stack duplicates. A
        // divider goes only between items: three extras give item, divider, item, divider, item.
        if(mReservationDetail.getReservationExtras() != null && mReservationDetail.getReservationExtras().size() > 0){
            layoutExtra.setVisibility(View.VISIBLE);
            int size = mReservationDetail.getReservationExtras().size();
            mLayoutExtraContainer.removeAllViews();
            for (int index = 0; index < size; index++) {
                ExtraItemView eItemView = new ExtraItemView(this);
                eItemView.setExtraItemData(mReservationDetail.getReservationExtras().get(index));
                mLayoutExtraContainer.addView(eItemView);
                if(index < size -1){
                    DividerFullView dividerLineLayout = new DividerFullView(this);
                    mLayoutExtraContainer.addView(dividerLineLayout);
                }
            }
        }else{
            layoutExtra.setVisibility(View.GONE);
        }

        HeapInternal.suppress_android_widget_TextView_setText(mTvGuestName, mReservationDetail.getGuestName());
        // The status is matched case-insensitively against "paid" and "unpaid". Any other value,
        // including null, falls through to the partially-paid styling, which also labels the
        // button "take another payment".
        if("paid".equalsIgnoreCase(mReservationDetail.getPaymentStatus())){
            HeapInternal.suppress_android_widget_TextView_setText(mTvPaidLabel, R.string.string_paid);
            mTvPaidLabel.setTextColor(getResources().getColor(R.color.colorPaidStatus));
            HeapInternal.suppress_android_widget_TextView_setText(mTvPaidStatus, R.string.string_paid);
            mTvPaidStatus.setBackground(getResources().getDrawable(R.drawable.bg_button_paid));
            mLayoutPaymentInfo.setBackground(getResources().getDrawable(R.drawable.bg_payment_info_block_paid));
            HeapInternal.suppress_android_widget_TextView_setText(mTvTakePayment, R.string.string_take_another_payment);
        }else if("unpaid".equalsIgnoreCase(mReservationDetail.getPaymentStatus())){
            HeapInternal.suppress_android_widget_TextView_setText(mTvPaidLabel, R.string.string_unpaid);
            mTvPaidLabel.setTextColor(getResources().getColor(R.color.colorUnpaidStatus));
            HeapInternal.suppress_android_widget_TextView_setText(mTvPaidStatus, R.string.string_unpaid);
            mTvPaidStatus.setBackground(getResources().getDrawable(R.drawable.bg_button_unpaid));
            mLayoutPaymentInfo.setBackground(getResources().getDrawable(R.drawable.bg_payment_info_block_unpaid));
            HeapInternal.suppress_android_widget_TextView_setText(mTvTakePayment, R.string.string_take_payment);
        }else{
            HeapInternal.suppress_android_widget_TextView_setText(mTvPaidLabel, R.string.string_partially_paid);
            mTvPaidLabel.setTextColor(getResources().getColor(R.color.colorPartiallyStatus));
            HeapInternal.suppress_android_widget_TextView_setText(mTvPaidStatus, R.string.string_partially_paid);
            mTvPaidStatus.setBackground(getResources().getDrawable(R.drawable.bg_button_partially_paid));
            mLayoutPaymentInfo.setBackground(getResources().getDrawable(R.drawable.bg_payment_info_block_partially_paid));
            HeapInternal.suppress_android_widget_TextView_setText(mTvTakePayment, R.string.string_take_another_payment);
        }

        // The payment button appears only when the property can process payments. If payments are
        // disabled, the message names the check-in date and the button is greyed and disabled. The
        // other branch re-enables it, because a later bind may follow a disabled one.
        if(mReservationDetail.getLhProperty().getCan_process_payment()){
            mViewTakeProcessPayment.setVisibility(View.VISIBLE);
            if(mReservationDetail.getPaymentsDisabled()){
                mViewPaymentMessage.setVisibility(View.VISIBLE);
                mTvPaymentMessage.setText("Payment can be processed on the day of check-in " + mReservationDetail.getCheckInString());
                //Grey out and disable the button
                mViewTakeProcessPayment.setBackground(getResources().getDrawable(R.drawable.grey_rounded_background));
                mViewTakeProcessPayment.setEnabled(false);
            }else{
                mViewPaymentMessage.setVisibility(View.GONE);
                mViewTakeProcessPayment.setEnabled(true);
                mViewTakeProcessPayment.setBackground(getResources().getDrawable(R.drawable.green_rounded_background));
            }
        }else{
            mViewTakeProcessPayment.setVisibility(View.GONE);
            mViewPaymentMessage.setVisibility(View.GONE);
        }

        // Both dates are formatted by DateTimeUtils using this activity as the context.
        HeapInternal.suppress_android_widget_TextView_setText(mTvCheckInTime, DateTimeUtils.getdMMMyyDateStr(mReservationDetail.getCheckInDate(), this));
        HeapInternal.suppress_android_widget_TextView_setText(mTvCheckOutTime, DateTimeUtils.getdMMMyyDateStr(mReservationDetail.getCheckOutDate(), this));
        // From here on, each optional text is hidden when null or empty and otherwise set and
        // shown. Setting VISIBLE explicitly undoes a GONE left by an earlier bind.
        if(TextUtils.isEmpty(mReservationDetail.getGuestEmail())){
            mTvGuestEmail.setVisibility(View.GONE);
        }else{
            mTvGuestEmail.setText(mReservationDetail.getGuestEmail());
            mTvGuestEmail.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(mReservationDetail.getGuestPhoneNumber())){
            mTvGuestPhone.setVisibility(View.GONE);
        }else{
            mTvGuestPhone.setText(mReservationDetail.getGuestPhoneNumber());
            mTvGuestPhone.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(mReservationDetail.getGuestComments())){
            mTvGuestComment.setVisibility(View.GONE);
        }else{
            mTvGuestComment.setText(mReservationDetail.getGuestComments());
            mTvGuestComment.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(mReservationDetail.getGuestAddress())){
            mTvGuestAddLine1.setVisibility(View.GONE);
        }else{
            mTvGuestAddLine1.setText(mReservationDetail.getGuestAddress());
            mTvGuestAddLine1.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(mReservationDetail.getGuestAddress2())){
            mTvGuestAddLine2.setVisibility(View.GONE);
        }else{
            mTvGuestAddLine2.setText(mReservationDetail.getGuestAddress2());
            mTvGuestAddLine2.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(mReservationDetail.getCityStatePostCode())){
            mTvGuestCityPostCode.setVisibility(View.GONE);
        }else{
            mTvGuestCityPostCode.setText(mReservationDetail.getCityStatePostCode());
            mTvGuestCityPostCode.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(mReservationDetail.getGuestCountry())){
            mTvGuestCountry.setVisibility(View.GONE);
        }else{
            mTvGuestCountry.setText(mReservationDetail.getGuestCountry());
            mTvGuestCountry.setVisibility(View.VISIBLE);
        }

        // The arrival time is cast to CharSequence both for the emptiness test and for display.
        if(TextUtils.isEmpty((CharSequence) mReservationDetail.getArrivalTime())){
            mTvArrivalTime.setVisibility(View.GONE);
        }else{
            HeapInternal.suppress_android_widget_TextView_setText(mTvArrivalTime, (CharSequence) mReservationDetail.getArrivalTime());
            mTvArrivalTime.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(mReservationDetail.getBookingSource())){
            mTvBookingSource.setVisibility(View.GONE);
        }else{
            HeapInternal.suppress_android_widget_TextView_setText(mTvBookingSource, mReservationDetail.getBookingSource());
            mTvBookingSource.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(mReservationDetail.getNotes())){
            mTvGuestNote.setVisibility(View.GONE);
        }else{
            mTvGuestNote.setText(mReservationDetail.getNotes());
            mTvGuestNote.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(mReservationDetail.getPaymentCardName())){
            mTvPaymentName.setVisibility(View.GONE);
        }else{
            mTvPaymentName.setText(mReservationDetail.getPaymentCardName());
            mTvPaymentName.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(mReservationDetail.getPaymentCardNumber())){
            mTvPaymentCard.setVisibility(View.GONE);
        }else{
            mTvPaymentCard.setText(mReservationDetail.getPaymentCardNumber());
            mTvPaymentCard.setVisibility(View.VISIBLE);
        }

        // Shown only when both the month and the year are non-empty. The year goes through
        // Integer.valueOf and %d, so month "07" with year "09" shows "07/9", and a non-numeric
        // year throws NumberFormatException.
        if(TextUtils.isEmpty(mReservationDetail.getPaymentCardExpiryMonth())|| TextUtils.isEmpty(mReservationDetail.getPaymentCardExpiryYear())){
            mTvPaymentExpires.setVisibility(View.GONE);
        }else{
            mTvPaymentExpires.setText(String.format("%s/%d", mReservationDetail.getPaymentCardExpiryMonth(), Integer.valueOf(mReservationDetail.getPaymentCardExpiryYear())));
            mTvPaymentExpires.setVisibility(View.VISIBLE);
        }

        // The three totals (received, total, outstanding) are each formatted with mCurrency and
        // hidden when empty. The received amount is shown in mTvDiscountTotal.
        if(TextUtils.isEmpty(mReservationDetail.getTotals().getTotalReceived())){
            mTvDiscountTotal.setVisibility(View.GONE);
        }else{
            mTvDiscountTotal.setText(CurrencyUtils.getCurrencyMoneyString(mReservationDetail.getTotals().getTotalReceived(), mCurrency));
            mTvDiscountTotal.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(mReservationDetail.getTotals().getTotal())){
            mTvBookingTotal.setVisibility(View.GONE);
        }else{
            mTvBookingTotal.setText(CurrencyUtils.getCurrencyMoneyString(mReservationDetail.getTotals().getTotal(), mCurrency));
            mTvBookingTotal.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(mReservationDetail.getTotals().getOutstanding())){
            mTvTotalOutstanding.setVisibility(View.GONE);
        }else{
            mTvTotalOutstanding.setText(CurrencyUtils.getCurrencyMoneyString(mReservationDetail.getTotals().getOutstanding(), mCurrency));
            mTvTotalOutstanding.setVisibility(View.VISIBLE);
        }

        // Sets the action button from the same flags that the check-in and check-out callbacks
        // later change.
        setCTALayout();

        //Reserved Room Types
        int roomNum = mListAddedReservationRoomType.size();
        // Cleared before refilling for the same reason as the extras. One room gets no divider,
        // and two rooms give room, divider, room. An empty list shows the "no room allocated" view
        // instead.
        mLayoutRoomContainer.removeAllViews();
        if(roomNum > 0){
            for (int index = 0; index < roomNum; index++) {
                ReservedRoomView rView = new ReservedRoomView(this);
                rView.setReservationRoomType(mListAddedReservationRoomType.get(index));
                rView.setCurrency(mCurrency);
                mLayoutRoomContainer.addView(rView);
                if(index >= 0 && roomNum > 1 && index < roomNum -1){
                    DividerView dividerLayout = new DividerView(this);
                    mLayoutRoomContainer.addView(dividerLayout);
                }
            }
            mLayoutRoomContainer.setVisibility(View.VISIBLE);
            mViewNoRoomAllocated.setVisibility(View.GONE);
        }else{
            mViewNoRoomAllocated.setVisibility(View.VISIBLE);
            mLayoutRoomContainer.setVisibility(View.GONE);
        }

        // The container is revealed only after a full bind. The null-reservation exit above
        // returns before reaching this line.
        mLayoutContainer.setVisibility(View.VISIBLE);

        // The card-type icon is a font glyph chosen by CurrencyUtils from the payment card type.
        HeapInternal.suppress_android_widget_TextView_setText(mImvCreditsCard, CurrencyUtils.getCreditCardTypeFontIcon(this,mReservationDetail.getPaymentCardType()));
    }

    /**
     * Checks the flags in the order checked-in, confirmed, checked-out. Checked-out shows the
     * literal "Checked-Out" and disables the button. If no flag is set, the previous label and
     * enabled state remain.
     */
    private void setCTALayout(){
        if(mReservationDetail.getCheckedIn()){
            HeapInternal.suppress_android_widget_TextView_setText(mBtnCTARight, R.string.string_check_out);
            mBtnCTALeftLayout.setEnabled(true);
        }else if(mReservationDetail.getConfirmed()){
            HeapInternal.suppress_android_widget_TextView_setText(mBtnCTARight, R.string.string_check_in);
            mBtnCTALeftLayout.setEnabled(true);
        }else if(mReservationDetail.getCheckedOut()){
            HeapInternal.suppress_android_widget_TextView_setText(mBtnCTARight, "Checked-Out");
            mBtnCTALeftLayout.setEnabled(false);
        }
    }

    /**
     * Reads the same preference as getPresetData. A "key_notification_property_id" extra then
     * replaces the value, so opening from a notification targets that property.
     */
    private void getPropertyId(){
        String selectedRole = PreferenceUtils.getString(PrefsKey.KEY_SELECTED_HOTEL, null);
        if(!TextUtils.isEmpty(selectedRole)){
            Role sRole = (Role) Base64Util.stringToObject(selectedRole);
            if(sRole != null){
                mRoleId = String.valueOf(sRole.getPropertyId());
            }
        }

        //For notification
        Intent receivedIntent = getIntent();
        if (receivedIntent != null && receivedIntent.getExtras() != null && receivedIntent.getExtras().containsKey("key_notification_property_id")) {
            mRoleId = receivedIntent.getExtras().getString("key_notification_property_id");
        }
    }

    /**
     * "key_reservation_id" is read as a long, defaulting to 0. Otherwise the notification id
     * string is parsed only if it is non-empty and all digits; the isEmpty test matters because
     * isDigitsOnly accepts "". For example, "12345" gives 12345L. A very long digit string
     * overflows and makes Long.valueOf throw. isFromNotification is set even when the string is
     * rejected.
     */
    private void getReservationId(){
        //Get Reservation ID
        Intent iGet = getIntent();
        if(iGet != null && iGet.getExtras() != null && iGet.getExtras().containsKey("key_reservation_id")){
            mReservationId = iGet.getLongExtra("key_reservation_id", 0L);
        }else if(iGet != null && iGet.getExtras() != null && iGet.getExtras().containsKey("key_notification_reservation_id")){
            String strReservationId = iGet.getExtras().getString("key_notification_reservation_id");
            if(!TextUtils.isEmpty(strReservationId) && TextUtils.isDigitsOnly(strReservationId)){
                mReservationId = Long.valueOf(iGet.getExtras().getString("key_notification_reservation_id"));
            }

            isFromNotification = true;
        }
    }

    @OnClick(R.id.imv_action_bar_back)
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Clears the edit state shared through ReservationManager. When this activity is the task
        // root, for example when opened from a notification, MainActivity is started in a cleared
        // task instead of closing the task.
        ReservationManager.resetData();

        if(isTaskRoot()){
            Intent iMain = new Intent(this, MainActivity.class);
            iMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(iMain);
        }else{
            super.onBackPressed();
        }
    }

    @OnClick(R.id.tv_email)
    public void onSendEmailConfirmation() {
        if(!isConnected(this)){
            return;
        }

        sendEmailConfirmation();
    }

    @OnClick(R.id.tv_take_payment)
    public void onTakePayment(){
        if(!isConnected(this)){
            return;
        }

        // The analytics label follows the same "unpaid" test that chose the button text in
        // bindData2Views.
        AnalyticsHelper.with(this);
        AnalyticsHelper.Track.track("payment_action",
                "unpaid".equalsIgnoreCase(mReservationDetail.getPaymentStatus())?"Take Payment":"Take Another Payment");

        Intent iTakePayment = new Intent(this, ProcessPaymentActivity.class);
        // The Reservation travels as an intent extra. The payment screen and the edit screen share
        // request code 1003, so onActivityResult handles both the same way.
        iTakePayment.putExtra("key_reservation_data_detail", mReservationDetail);
        startActivityForResult(iTakePayment, 1003);
    }

    @OnClick(R.id.tv_edit_booking)
    public void onEditBooking(){
        if(!isConnected(this)){
            return;
        }

        // The extras are copied into mListAddedExtra, and together with the room list and the
        // reservation are stored in ReservationManager's static state with isEditBooking set.
        // onActivityResult and onBackPressed clear it again through resetData.
        Intent iEditBooking = new Intent(this, CreateReservationDetailActivity.class);
        mListAddedExtra.clear();
        mListAddedExtra.addAll((Collection) DeepCopy.copy(mReservationDetail.getReservationExtras()));
        ReservationManager.setData(mListAddedReservationRoomType, mListAddedExtra, mReservationDetail);
        ReservationManager.isEditBooking = true;
        iEditBooking.putExtra("key_edit_booking", true);
        startActivityForResult(iEditBooking, 1003);
    }

    @OnClick(R.id.btn_action)
    public void onButtonAction() {
        if(!isConnected(this)){
            return;
        }

        // Checked-in is checked before confirmed here, matching setCTALayout. Any other
        // status sends nothing.
        if(mReservationDetail.getCheckedIn()){
            checkOut_Network();
        }else if(mReservationDetail.getConfirmed()){
            checkIn_Network();
        }
    }

    /**
     * Lowercases the status and reports "confirmed" as "created". For example, "Confirmed" tracks
     * "reservation_created" and "cancelled" tracks "reservation_cancelled".
     */
    private void trackReservationNotification(){
        isFromNotification = false;
        String title = mReservationDetail.getStatus().toLowerCase();
        if(title.equalsIgnoreCase("confirmed")){
            title = "created";
        }

        AnalyticsHelper.with(this);
        AnalyticsHelper.Track.track("handle_notification", "reservation_" + title);
    }

    /**
     * Does nothing, not even the progress dialog, without both a reservation id and a property id.
     * Online, the load is asynchronous through the API; offline, it is done synchronously from the
     * cache.
     */
    private void getReservationDetail_Network() {
        if(mReservationId == null || TextUtils.isEmpty(mRoleId)){
            return;
        }

        buildProgressDialog();
        showLoadingProgress();

        if(isConnected(this)){
            AnalyticsHelper.with(this);
            AnalyticsHelper.Track.track("api_action", "reservation_detail");

            apiService.getReservationDetail(mRoleId, String.valueOf(mReservationId), CurrencyUtils.currentSelectedLocale()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        String detailData = response.body();
                        mReservationDetail = DataParser.getReservationDetail(detailData);
                        // The raw body is cached under the property and reservation ids before it
                        // is used further, so the offline branch can later parse exactly the same
                        // text.
                        mOfflineManager.addReservationDetail(mRoleId, detailData, String.valueOf(mReservationId));
                        // Same three steps as the offline branch and onActivityResult:
                        // ReservationUtil processes extras and room types, the room list is
                        // rebuilt from the result, then the views are bound.
                        ReservationUtil.invalidateReservationExtra(mReservationDetail.getReservationExtras(), mReservationDetail, mReservationDetail.getReservationRoomTypes());
                        initListAddedReservationRoomType();
                        bindData2Views();

                        if(isFromNotification){
                            trackReservationNotification();
                        }
                    }else{
                        showErrorMessage();
                    }

                    hideLoadingProgress();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    showErrorMessage();
                    hideLoadingProgress();
                }
            });
        }else{
            // Offline, the last cached response is used if it has content, and the time it was
            // saved is shown. With no cache the label is emptied, nothing is bound and the
            // container stays as it was.
            SavedReservationDetail oDetail = mOfflineManager.getReservationDetail(mRoleId, String.valueOf(mReservationId));
            if(oDetail != null && !TextUtils.isEmpty(oDetail.getContent())){
                mReservationDetail = DataParser.getReservationDetail(oDetail.getContent());
                HeapInternal.suppress_android_widget_TextView_setText(mTvLastUpdateOfflineMode, DateTimeUtils.getOfflineUpdateTime(oDetail.getLast_update()));
                ReservationUtil.invalidateReservationExtra(mReservationDetail.getReservationExtras(), mReservationDetail, mReservationDetail.getReservationRoomTypes());
                initListAddedReservationRoomType();
                bindData2Views();
            }else{
                HeapInternal.suppress_android_widget_TextView_setText(mTvLastUpdateOfflineMode, "");
            }

            hideLoadingProgress();
        }
    }

    /**
     * Sends the reservation's own getId rather than mReservationId. On success the local flags are
     * flipped (checked-in on, confirmed off), so setCTALayout now offers check-out without
     * reloading. A non-success body is parsed into an ErrorMessage for display.
     */
    private void checkIn_Network(){
        if(mReservationDetail == null){
            return;
        }

        buildProgressDialog();
        showLoadingProgress();

        AnalyticsHelper.with(this);
        AnalyticsHelper.Track.track("api_action", "reservation_action");

        apiService.checkInReservation(String.valueOf(mRoleId), String.valueOf(mReservationDetail.getId()), CurrencyUtils.currentSelectedLocale()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    mReservationDetail.setCheckedIn(true);
                    mReservationDetail.setConfirmed(false);
                    showCheckInSuccess(mReservationDetail.getGuestName());

                    setCTALayout();
                }else{
                    try {
                        ErrorMessage oErrorMessage = DataParser.getCheckOutError(response.errorBody().string());
                        showCheckOutFailed(oErrorMessage.getMessage());
                    }catch (IOException e) {
                        showCheckOutFailed("Check-in failed, please try again!");
                    }
                }

                hideLoadingProgress();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideLoadingProgress();
            }
        });
    }

    /**
     * On success it moves the local flags from checked-in to checked-out, so setCTALayout shows
     * the disabled "Checked-Out" state. The success message appears only when there is a guest
     * name to put in it.
     */
    private void checkOut_Network(){
        if(mReservationDetail == null){
            return;
        }

        buildProgressDialog();
        showLoadingProgress();

        AnalyticsHelper.with(this);
        AnalyticsHelper.Track.track("api_action", "reservation_action");

        apiService.checkOutReservation(String.valueOf(mRoleId), String.valueOf(mReservationDetail.getId()), CurrencyUtils.currentSelectedLocale()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    mReservationDetail.setCheckedIn(false);
                    mReservationDetail.setCheckedOut(true);

                    setCTALayout();

                    if(!TextUtils.isEmpty(mReservationDetail.getGuestName())){
                        showCheckOutSuccess(mReservationDetail.getGuestName());
                    }
                }else{
                    try {
                        ErrorMessage oErrorMessage = DataParser.getCheckOutError(response.errorBody().string());
                        showCheckOutFailed(oErrorMessage.getMessage());
                    }catch (IOException e) {
                        showCheckOutFailed("Check-out failed, please try again!");
                    }
                }

                hideLoadingProgress();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideLoadingProgress();
            }
        });
    }

    /**
     * Requests the "booking_confirmation" template for the current reservation. On a non-success
     * response, the raw error body text is shown as the message.
     */
    private void sendEmailConfirmation() {
        buildProgressDialog();
        showLoadingProgress();

        AnalyticsHelper.with(this);
        AnalyticsHelper.Track.track("api_action", "confirm_email");

        apiService.sendEmailConfirmation(mRoleId, String.valueOf(mReservationId), "booking_confirmation", CurrencyUtils.currentSelectedLocale()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    showSuccessMsg();
                }else{
                    try {
                        showErrorMessage(response.errorBody().string());
                    }catch (IOException e) {
                        showErrorMessage("Can't send confirmation email, please try again!");
                    }
                }

                hideLoadingProgress();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideLoadingProgress();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The shared edit state is reset for every result, whatever the request code, before the
        // 1003 check.
        super.onActivityResult(requestCode, resultCode, data);
        ReservationManager.resetData();

        // Only request 1003 with RESULT_OK is handled. A reported success with returned data
        // rebinds locally from that reservation, and any other OK result refetches. onResume then
        // fetches once more.
        if(requestCode == 1003 && resultCode == Activity.RESULT_OK){
            if(data != null && data.getExtras() != null && data.getExtras().containsKey("key_update_booking_success")){
                boolean isUpdateSuccess = data.getExtras().getBoolean("key_update_booking_success", false);

                if(isUpdateSuccess){
                    Intent iGet = data;
                    mReservationDetail = (Reservation)iGet.getExtras().getSerializable("key_reservation_data");

                    ReservationUtil.invalidateReservationExtra(mReservationDetail.getReservationExtras(), mReservationDetail, mReservationDetail.getReservationRoomTypes());
                    initListAddedReservationRoomType();
                    bindData2Views();

                    showSuccessInBold();
                }else{
                    getReservationDetail_Network();
                }
            }else{
                getReservationDetail_Network();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkStatusEvent event) {
        // Shows the offline banner whenever the event reports no network, and hides it otherwise.
        if(event.isAvailable){
            mLayoutOfflineMode.setVisibility(View.GONE);
        }else{
            mLayoutOfflineMode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNotificationReceived(Context context, Intent intent) {
        String propertyId = intent.getStringExtra("key_notification_property_id");
        String reservationId = intent.getStringExtra("key_notification_reservation_id");
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");

        Bundle data = new Bundle();
        data.putString("key_notification_property_id", propertyId);
        data.putString("key_notification_reservation_id", reservationId);
        data.putString("title", title);
        data.putString("message", message);

        FullScreenDialog mFSDialog = new FullScreenDialog();
        mFSDialog.setArguments(data);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if(getSupportFragmentManager().findFragmentByTag("FullScreenDialog")!= null){
            ft.remove(getSupportFragmentManager().findFragmentByTag("FullScreenDialog"));
        }

        mFSDialog.show(ft, "FullScreenDialog");
    }
}
