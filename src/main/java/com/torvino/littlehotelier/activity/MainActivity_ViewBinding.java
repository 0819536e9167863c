/*
 * Looks up the main screen's views in a source view tree and stores them in the activity's fields.
 * It also routes clicks on eight views to the activity's handler methods. The one-argument
 * constructor passes the window's decor view, so the whole window is searched; the two-argument
 * form binds against any root view. Every clicked view is also kept in one of this object's own
 * fields so that unbind can detach its listener later. The activity must call unbind only once;
 * afterwards its view fields are null and the click views no longer hold listeners that reach it.
 */
package com.torvino.littlehotelier.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvino.littlehotelier.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value here means the bindings were already
   * released.
   */
  private MainActivity target;

  /**
   * Each view with a click listener is kept in a field like this one, one per handler, so unbind
   * can remove the listener afterwards.
   */
  private View view7f090087;

  private View view7f090505;

  private View view7f090511;

  private View view7f090512;

  private View view7f090539;

  private View view7f090513;

  private View view7f090071;

  private View view7f090070;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the decor view, so the activity must already have set its content view, or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each click target before it is copied into a field and given
    // its listener.
    View view;
    // Each findRequired call throws if source has no view with the id, and the AsType form also
    // throws if the view is not of the given class; the quoted text names the field or method in
    // that error message.
    target.mRecyclerViewDate = Utils.findRequiredViewAsType(source, R.id.recycler_view_date, "field 'mRecyclerViewDate'", RecyclerView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootView'", ViewGroup.class);
    target.mLayoutNavBar = Utils.findRequiredView(source, R.id.layout_nav_bar, "field 'mLayoutNavBar'");
    target.mLayoutHotelName = Utils.findRequiredView(source, R.id.layout_hotel_name, "field 'mLayoutHotelName'");
    target.mLayoutDeviceOffline = Utils.findRequiredView(source, R.id.layout_device_offline, "field 'mLayoutDeviceOffline'");
    target.mHotelName = Utils.findRequiredViewAsType(source, R.id.tvHotelName, "field 'mHotelName'", TextView.class);
    target.mViewLogo = Utils.findRequiredView(source, R.id.btn_logo_lh, "field 'mViewLogo'");
    // This view is both an activity field and a click target, so the same reference goes to the
    // activity and to this binding's own field.
    view = Utils.findRequiredView(source, R.id.btn_more_setting, "field 'mMoreSettingsBtn' and method 'onClickMoreSetting'");
    target.mMoreSettingsBtn = view;
    view7f090087 = view;
    // The anonymous listener captures target, which keeps the activity reachable until unbind
    // removes it; the debouncing base class passes a click to doClick and drops clicks that arrive
    // before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoreSetting();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTabTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_btn_home, "field 'mLayoutHomeBtn' and method 'onHomeClick'");
    target.mLayoutHomeBtn = view;
    view7f090505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeClick();
      }
    });
    target.mTvLastUpdateOfflineMode = Utils.findRequiredViewAsType(source, R.id.tv_date_last_save, "field 'mTvLastUpdateOfflineMode'", TextView.class);
    target.mImgCheckIn = Utils.findRequiredViewAsType(source, R.id.img_check_in, "field 'mImgCheckIn'", ImageView.class);
    target.mTvNumCheckIn = Utils.findRequiredViewAsType(source, R.id.tv_num_check_in, "field 'mTvNumCheckIn'", TextView.class);
    target.mTvCheckInTitle = Utils.findRequiredViewAsType(source, R.id.tv_check_in, "field 'mTvCheckInTitle'", TextView.class);
    target.mImgCheckOut = Utils.findRequiredViewAsType(source, R.id.img_check_out, "field 'mImgCheckOut'", ImageView.class);
    target.mTvNumCheckOut = Utils.findRequiredViewAsType(source, R.id.tv_num_check_out, "field 'mTvNumCheckOut'", TextView.class);
    target.mTvCheckOutTitle = Utils.findRequiredViewAsType(source, R.id.tv_check_out, "field 'mTvCheckOutTitle'", TextView.class);
    target.mImgStayThrough = Utils.findRequiredViewAsType(source, R.id.img_stay_through, "field 'mImgStayThrough'", ImageView.class);
    target.mTvNumStayThrough = Utils.findRequiredViewAsType(source, R.id.tv_num_stay_through, "field 'mTvNumStayThrough'", TextView.class);
    target.mTvStayThroughTitle = Utils.findRequiredViewAsType(source, R.id.tv_stay_through, "field 'mTvStayThroughTitle'", TextView.class);
    target.mImgClosedRoom = Utils.findRequiredViewAsType(source, R.id.img_closed_room, "field 'mImgClosedRoom'", ImageView.class);
    target.mTvNumClosedRoom = Utils.findRequiredViewAsType(source, R.id.tv_num_closed_room, "field 'mTvNumClosedRoom'", TextView.class);
    target.mTvClosedRoomTitle = Utils.findRequiredViewAsType(source, R.id.tv_closed_room, "field 'mTvClosedRoomTitle'", TextView.class);
    target.mViewNoNetworkOverlay = Utils.findRequiredView(source, R.id.view_disable_no_network, "field 'mViewNoNetworkOverlay'");
    // From here on the views only get click handlers and no activity field, so this binding's
    // fields are the only stored references to them.
    view = Utils.findRequiredView(source, R.id.layout_check_in, "method 'onClickCheckIn'");
    view7f090511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_check_out, "method 'onClickCheckOut'");
    view7f090512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_stay_through, "method 'onClickStayThrough'");
    view7f090539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStayThrough();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_closed_room, "method 'onClickClosedRoom'");
    view7f090513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClosedRoom();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCreateReservation, "method 'onCreateReservation'");
    view7f090071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateReservation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCloseRoom, "method 'onCloseRoomActivity'");
    view7f090070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseRoomActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets target be cleared before any other work, so a second call hits the null
    // check and throws instead of running the cleanup again.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so the views can be
    // collected even if the activity object lives on.
    target.mRecyclerViewDate = null;
    target.mRootView = null;
    target.mLayoutNavBar = null;
    target.mLayoutHotelName = null;
    target.mLayoutDeviceOffline = null;
    target.mHotelName = null;
    target.mViewLogo = null;
    target.mMoreSettingsBtn = null;
    target.mTvTitle = null;
    target.mLayoutHomeBtn = null;
    target.mTvLastUpdateOfflineMode = null;
    target.mImgCheckIn = null;
    target.mTvNumCheckIn = null;
    target.mTvCheckInTitle = null;
    target.mImgCheckOut = null;
    target.mTvNumCheckOut = null;
    target.mTvCheckOutTitle = null;
    target.mImgStayThrough = null;
    target.mTvNumStayThrough = null;
    target.mTvStayThroughTitle = null;
    target.mImgClosedRoom = null;
    target.mTvNumClosedRoom = null;
    target.mTvClosedRoomTitle = null;
    target.mViewNoNetworkOverlay = null;

    // Detaching each listener breaks the path from the view back to the activity through the
    // captured target; without it, a click after unbind would still call the handler.
    view7f090087.setOnClickListener(null);
    view7f090087 = null;
    view7f090505.setOnClickListener(null);
    view7f090505 = null;
    view7f090511.setOnClickListener(null);
    view7f090511 = null;
    view7f090512.setOnClickListener(null);
    view7f090512 = null;
    view7f090539.setOnClickListener(null);
    view7f090539 = null;
    view7f090513.setOnClickListener(null);
    view7f090513 = null;
    view7f090071.setOnClickListener(null);
    view7f090071 = null;
    view7f090070.setOnClickListener(null);
    view7f090070 = null;
  }
}
