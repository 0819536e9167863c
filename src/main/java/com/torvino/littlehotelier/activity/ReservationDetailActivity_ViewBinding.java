/*
 * Binds the reservation detail activity's view fields to views found under a root view, and sends
 * clicks on five views to the activity's handler methods. The constructor looks up each view by id
 * and stores it in the activity's field, casting it when a class is given. It keeps its own
 * references to the five clickable views so that unbind can detach their listeners later. unbind
 * clears every field and listener the constructor set, and it may run only once. The layout must
 * already be inflated before binding, because a lookup throws when an id is absent.
 */
package com.torvino.littlehotelier.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.widget.AwesomeFontTextView;

public class ReservationDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, and a null value here is how a second
   * unbind call is detected.
   */
  private ReservationDetailActivity target;

  /**
   * Each of these five fields is kept only so that unbind can remove the click listener from the
   * matching view. Two of these views are also stored on the activity, and three of them are
   * stored only here.
   */
  private View btnActionView;

  private View btnTakePaymentView;

  private View layoutBtnHomeView;

  private View btnSendEmailConfirmationView;

  private View btnEditBookingView;

  public ReservationDetailActivity_ViewBinding(ReservationDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this constructor runs; otherwise every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public ReservationDetailActivity_ViewBinding(final ReservationDetailActivity target, View source) {
    this.target = target;

    // This local is reused for each view that gets a click listener.
    View view;
    // findRequiredViewAsType searches the source subtree for the id and casts the result to the
    // given class. If the view is missing or of another type, ButterKnife throws an
    // IllegalStateException whose message includes the quoted description, so a mismatch between
    // layout and activity fails at bind time rather than at first use.
    target.mTvTitleActionbar = Utils.findRequiredViewAsType(source, R.id.tvTabTitle, "field 'mTvTitleActionbar'", TextView.class);
    target.mTvPaidLabel = Utils.findRequiredViewAsType(source, R.id.tv_paid_label, "field 'mTvPaidLabel'", TextView.class);
    target.mTvGuestName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvGuestName'", TextView.class);
    target.mTvCheckOutTime = Utils.findRequiredViewAsType(source, R.id.tv_check_out_time, "field 'mTvCheckOutTime'", TextView.class);
    target.mTvCheckInTime = Utils.findRequiredViewAsType(source, R.id.tv_check_in_time, "field 'mTvCheckInTime'", TextView.class);
    target.mLayoutRoomContainer = Utils.findRequiredViewAsType(source, R.id.layout_room_container, "field 'mLayoutRoomContainer'", LinearLayout.class);
    target.mTvGuestEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvGuestEmail'", TextView.class);
    target.mTvGuestPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvGuestPhone'", TextView.class);
    target.mTvGuestComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvGuestComment'", TextView.class);
    target.mTvGuestAddLine1 = Utils.findRequiredViewAsType(source, R.id.tv_address_line_1, "field 'mTvGuestAddLine1'", TextView.class);
    target.mTvGuestAddLine2 = Utils.findRequiredViewAsType(source, R.id.tv_address_line_2, "field 'mTvGuestAddLine2'", TextView.class);
    target.mTvGuestCityPostCode = Utils.findRequiredViewAsType(source, R.id.tv_city_post_code, "field 'mTvGuestCityPostCode'", TextView.class);
    target.mTvGuestCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvGuestCountry'", TextView.class);
    target.mTvArrivalTime = Utils.findRequiredViewAsType(source, R.id.tv_arrival_time, "field 'mTvArrivalTime'", TextView.class);
    target.mTvBookingSource = Utils.findRequiredViewAsType(source, R.id.tv_booking_source, "field 'mTvBookingSource'", TextView.class);
    target.mTvGuestNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mTvGuestNote'", TextView.class);
    target.mTvPaymentName = Utils.findRequiredViewAsType(source, R.id.tv_payment_name, "field 'mTvPaymentName'", TextView.class);
    target.mTvPaymentCard = Utils.findRequiredViewAsType(source, R.id.tv_payment_card, "field 'mTvPaymentCard'", TextView.class);
    target.mTvPaymentExpires = Utils.findRequiredViewAsType(source, R.id.tv_payment_expires, "field 'mTvPaymentExpires'", TextView.class);
    target.mTvDiscountTotal = Utils.findRequiredViewAsType(source, R.id.tv_discount_total, "field 'mTvDiscountTotal'", TextView.class);
    target.mTvBookingTotal = Utils.findRequiredViewAsType(source, R.id.tv_booking_total, "field 'mTvBookingTotal'", TextView.class);
    target.mTvTotalOutstanding = Utils.findRequiredViewAsType(source, R.id.tv_total_outstanding, "field 'mTvTotalOutstanding'", TextView.class);
    target.mTvPaidStatus = Utils.findRequiredViewAsType(source, R.id.tv_paid_status, "field 'mTvPaidStatus'", TextView.class);
    // Only a plain View is needed here, so no cast is requested.
    target.mLayoutPaymentInfo = Utils.findRequiredView(source, R.id.layout_payment_info, "field 'mLayoutPaymentInfo'");
    target.mBtnCTARight = Utils.findRequiredViewAsType(source, R.id.tv_cta_right, "field 'mBtnCTARight'", TextView.class);
    target.mBtnCTALeft = Utils.findRequiredViewAsType(source, R.id.tv_cta_left, "field 'mBtnCTALeft'", TextView.class);
    // btn_action serves two roles: the activity's mBtnCTALeftLayout field and the onButtonAction
    // click target. That is why the error description names both.
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'mBtnCTALeftLayout' and method 'onButtonAction'");
    target.mBtnCTALeftLayout = view;
    btnActionView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonAction();
      }
    });
    target.layoutExtra = Utils.findRequiredView(source, R.id.layout_extra, "field 'layoutExtra'");
    target.mLayoutExtraContainer = Utils.findRequiredViewAsType(source, R.id.layout_extra_item_container, "field 'mLayoutExtraContainer'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mLayoutContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'mLayoutContainer'");
    target.mLayoutOfflineMode = Utils.findRequiredView(source, R.id.layout_device_offline, "field 'mLayoutOfflineMode'");
    target.mTvLastUpdateOfflineMode = Utils.findRequiredViewAsType(source, R.id.tv_date_last_save, "field 'mTvLastUpdateOfflineMode'", TextView.class);
    target.mTvTakePayment = Utils.findRequiredViewAsType(source, R.id.tv_take_payment, "field 'mTvTakePayment'", TextView.class);
    target.mViewNoRoomAllocated = Utils.findRequiredView(source, R.id.view_no_room_allocated, "field 'mViewNoRoomAllocated'");
    target.mImvCreditsCard = Utils.findRequiredViewAsType(source, R.id.img_credits_card, "field 'mImvCreditsCard'", AwesomeFontTextView.class);
    // The take-payment view is also both a field on the activity and a click target.
    view = Utils.findRequiredView(source, R.id.btn_take_payment, "field 'mViewTakeProcessPayment' and method 'onTakePayment'");
    target.mViewTakeProcessPayment = view;
    btnTakePaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePayment();
      }
    });
    target.mViewPaymentMessage = Utils.findRequiredView(source, R.id.rn_payment_message, "field 'mViewPaymentMessage'");
    target.mTvPaymentMessage = Utils.findRequiredViewAsType(source, R.id.tv_payment_message, "field 'mTvPaymentMessage'", TextView.class);
    // This view and the two after it are bound only for their clicks, with no activity field.
    // Their sole reference is held by this binding, for unbind.
    view = Utils.findRequiredView(source, R.id.layout_btn_home, "method 'onBackClicked'");
    layoutBtnHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_email_confirmation, "method 'onSendEmailConfirmation'");
    btnSendEmailConfirmationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendEmailConfirmation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_booking, "method 'onEditBooking'");
    btnEditBookingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditBooking();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the activity fields can
    // still be reached below.
    ReservationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other work, so a second unbind call hits the guard above
    // and throws instead of dereferencing the listener fields, which are already null by then.
    this.target = null;

    // Every activity field assigned in the constructor is reset, so the activity stops holding
    // views after unbinding. Any activity code that reads these fields afterwards gets null.
    target.mTvTitleActionbar = null;
    target.mTvPaidLabel = null;
    target.mTvGuestName = null;
    target.mTvCheckOutTime = null;
    target.mTvCheckInTime = null;
    target.mLayoutRoomContainer = null;
    target.mTvGuestEmail = null;
    target.mTvGuestPhone = null;
    target.mTvGuestComment = null;
    target.mTvGuestAddLine1 = null;
    target.mTvGuestAddLine2 = null;
    target.mTvGuestCityPostCode = null;
    target.mTvGuestCountry = null;
    target.mTvArrivalTime = null;
    target.mTvBookingSource = null;
    target.mTvGuestNote = null;
    target.mTvPaymentName = null;
    target.mTvPaymentCard = null;
    target.mTvPaymentExpires = null;
    target.mTvDiscountTotal = null;
    target.mTvBookingTotal = null;
    target.mTvTotalOutstanding = null;
    target.mTvPaidStatus = null;
    target.mLayoutPaymentInfo = null;
    target.mBtnCTARight = null;
    target.mBtnCTALeft = null;
    target.mBtnCTALeftLayout = null;
    target.layoutExtra = null;
    target.mLayoutExtraContainer = null;
    target.mScrollView = null;
    target.mLayoutContainer = null;
    target.mLayoutOfflineMode = null;
    target.mTvLastUpdateOfflineMode = null;
    target.mTvTakePayment = null;
    target.mViewNoRoomAllocated = null;
    target.mImvCreditsCard = null;
    target.mViewTakeProcessPayment = null;
    target.mViewPaymentMessage = null;
    target.mTvPaymentMessage = null;

    // Removing the listeners stops the views from calling back into the activity. Each of the five
    // fields is non-null at this point, because the constructor set all of them and this code runs
    // at most once.
    btnActionView.setOnClickListener(null);
    btnActionView = null;
    btnTakePaymentView.setOnClickListener(null);
    btnTakePaymentView = null;
    layoutBtnHomeView.setOnClickListener(null);
    layoutBtnHomeView = null;
    btnSendEmailConfirmationView.setOnClickListener(null);
    btnSendEmailConfirmationView = null;
    btnEditBookingView.setOnClickListener(null);
    btnEditBookingView = null;
  }
}
