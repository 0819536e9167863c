/*
 * Connects CreateReservationActivity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's fields, and attaches debounced click listeners that call the
 * activity's handler methods, and unbind reverses this. Views that carry a click listener are also
 * kept in this object's own fields, because unbind still needs them after the activity's fields
 * have been cleared. The constructor must run after the activity's content view is set, since
 * every lookup is required and a missing id or a wrong view type throws. unbind may be called
 * once, and a second call throws IllegalStateException.
 */
package com.torvino.littlehotelier.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.torvino.littlehotelier.R;
import com.torvino.littlehotelier.widget.AwesomeFontTextView;

public class CreateReservationActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null also marks that the bindings
   * were already cleared.
   */
  private CreateReservationActivity target;

  /**
   * Each View field below holds a view that received a click listener, so unbind can detach it.
   * They are set in the constructor and nulled in unbind.
   */
  private View view7f090073;

  private View view7f0904f2;

  private View view7f0904f1;

  private View view7f090518;

  private View view7f090089;

  private View view7f090088;

  private View view7f090505;

  public CreateReservationActivity_ViewBinding(CreateReservationActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public CreateReservationActivity_ViewBinding(final CreateReservationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from the description
    // string, if the id is absent or the view is not of the given class.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTabTitle, "field 'mTvTitle'", TextView.class);
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    target.mImgUpTopBar = Utils.findRequiredViewAsType(source, R.id.iv_up_topbar, "field 'mImgUpTopBar'", ImageView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
    target.tvSelectDateTitle = Utils.findRequiredViewAsType(source, R.id.tvSelectDateTitle, "field 'tvSelectDateTitle'", TextView.class);
    target.layoutSelectText = Utils.findRequiredViewAsType(source, R.id.layoutSelectText, "field 'layoutSelectText'", LinearLayout.class);
    // This view is both a field and a click target. findRequiredView fetches it untyped, castView
    // checks its type, and the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnSeeResult, "field 'btnSeeResult' and method 'onSeeAvailableRoomType'");
    target.btnSeeResult = Utils.castView(view, R.id.btnSeeResult, "field 'btnSeeResult'", FrameLayout.class);
    view7f090073 = view;
    // DebouncingOnClickListener ignores taps on any debounced view that arrive before the
    // re-enable posted by an earlier click has run, so a quick double tap calls
    // onSeeAvailableRoomType once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeAvailableRoomType();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSelectStart, "field 'layoutSelectStart' and method 'onSelectStartClick'");
    target.layoutSelectStart = Utils.castView(view, R.id.layoutSelectStart, "field 'layoutSelectStart'", LinearLayout.class);
    view7f0904f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectStartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSelectEnd, "field 'layoutSelectEnd' and method 'onSelectEndClick'");
    target.layoutSelectEnd = Utils.castView(view, R.id.layoutSelectEnd, "field 'layoutSelectEnd'", LinearLayout.class);
    view7f0904f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectEndClick();
      }
    });
    target.tvIconCalStart = Utils.findRequiredViewAsType(source, R.id.iconCalStart, "field 'tvIconCalStart'", AwesomeFontTextView.class);
    target.tvIconCalEnd = Utils.findRequiredViewAsType(source, R.id.iconCalEnd, "field 'tvIconCalEnd'", AwesomeFontTextView.class);
    target.widget = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'widget'", MaterialCalendarView.class);
    target.mLayoutSelectDate = Utils.findRequiredView(source, R.id.layout_select_date_calendar, "field 'mLayoutSelectDate'");
    target.mLayoutRoomTypeAvail = Utils.findRequiredView(source, R.id.layout_room_type_avail, "field 'mLayoutRoomTypeAvail'");
    target.mTvNumAddedRoom = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumAddedRoom'", TextView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    target.mCreateReservation = Utils.findRequiredViewAsType(source, R.id.tv_create_reservation, "field 'mCreateReservation'", TextView.class);
    // The field takes the view as a plain View, so no cast is done. A click on the same view opens
    // the reservation detail through onCreateReservationDetail.
    view = Utils.findRequiredView(source, R.id.layout_create_reservation, "field 'mLayoutTotalReservation' and method 'onCreateReservationDetail'");
    target.mLayoutTotalReservation = view;
    view7f090518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateReservationDetail();
      }
    });
    target.mLayoutNoRoomAvailable = Utils.findRequiredView(source, R.id.layout_no_room_available, "field 'mLayoutNoRoomAvailable'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Month navigation buttons are stored as plain Views, and their clicks go to onPrevMonth or
    // onNextMonth with no arguments.
    view = Utils.findRequiredView(source, R.id.btn_prev_month, "field 'mBtnPrevMonth' and method 'onPrevMonth'");
    target.mBtnPrevMonth = view;
    view7f090089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_month, "field 'mBtnNextMonth' and method 'onNextMonth'");
    target.mBtnNextMonth = view;
    view7f090088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextMonth();
      }
    });
    target.mTvMonthLabel = Utils.findRequiredViewAsType(source, R.id.tv_month_label, "field 'mTvMonthLabel'", TextView.class);
    // This view has only a click handler and no activity field, so view7f090505 is its sole
    // reference.
    view = Utils.findRequiredView(source, R.id.layout_btn_home, "method 'onBackClick'");
    view7f090505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateReservationActivity target = this.target;
    // target is read into a local before the field is nulled. The rest of unbind works on the
    // local, and a repeated call fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views.
    target.mTvTitle = null;
    target.mTvTopTitle = null;
    target.mImgUpTopBar = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvSelectDateTitle = null;
    target.layoutSelectText = null;
    target.btnSeeResult = null;
    target.layoutSelectStart = null;
    target.layoutSelectEnd = null;
    target.tvIconCalStart = null;
    target.tvIconCalEnd = null;
    target.widget = null;
    target.mLayoutSelectDate = null;
    target.mLayoutRoomTypeAvail = null;
    target.mTvNumAddedRoom = null;
    target.mTvTotalMoney = null;
    target.mCreateReservation = null;
    target.mLayoutTotalReservation = null;
    target.mLayoutNoRoomAvailable = null;
    target.mRecyclerView = null;
    target.mBtnPrevMonth = null;
    target.mBtnNextMonth = null;
    target.mTvMonthLabel = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    view7f090073.setOnClickListener(null);
    view7f090073 = null;
    view7f0904f2.setOnClickListener(null);
    view7f0904f2 = null;
    view7f0904f1.setOnClickListener(null);
    view7f0904f1 = null;
    view7f090518.setOnClickListener(null);
    view7f090518 = null;
    view7f090089.setOnClickListener(null);
    view7f090089 = null;
    view7f090088.setOnClickListener(null);
    view7f090088 = null;
    view7f090505.setOnClickListener(null);
    view7f090505 = null;
  }
}
