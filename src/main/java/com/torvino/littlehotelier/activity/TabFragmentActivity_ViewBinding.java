/*
 * Finds the activity's views under a given root view, stores them in the activity's fields, and
 * makes the home button call onBackClick. Each lookup must succeed before the constructor returns,
 * so the layout has to contain every listed id. unbind undoes the work: it clears each field it
 * set, removes the click listener and drops its own target reference. Because that reference is
 * cleared on the first call, unbind can run only once for each binding.
 */
package com.torvino.littlehotelier.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvino.littlehotelier.R;

public class TabFragmentActivity_ViewBinding implements Unbinder {
  private TabFragmentActivity target;

  /**
   * Kept only so unbind can remove the listener that the constructor attaches.
   */
  private View layoutBtnHome;

  public TabFragmentActivity_ViewBinding(TabFragmentActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public TabFragmentActivity_ViewBinding(final TabFragmentActivity target, View source) {
    this.target = target;

    // Utils.findRequiredView and findRequiredViewAsType throw an IllegalStateException whose
    // message includes the quoted description when the id is absent or the view has another type.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootView'", ViewGroup.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTabTitle, "field 'tvTitle'", TextView.class);
    target.mLayoutCheckIn = Utils.findRequiredView(source, R.id.layout_check_in, "field 'mLayoutCheckIn'");
    target.mLayoutCheckOut = Utils.findRequiredView(source, R.id.layout_check_out, "field 'mLayoutCheckOut'");
    target.mLayoutStayThrough = Utils.findRequiredView(source, R.id.layout_stay_through, "field 'mLayoutStayThrough'");
    target.mLayoutClosedRoom = Utils.findRequiredView(source, R.id.layout_closed_room, "field 'mLayoutClosedRoom'");
    target.mTvNumCheckIns = Utils.findRequiredViewAsType(source, R.id.tv_num_check_in, "field 'mTvNumCheckIns'", TextView.class);
    target.mTvNumCheckOuts = Utils.findRequiredViewAsType(source, R.id.tv_num_check_out, "field 'mTvNumCheckOuts'", TextView.class);
    target.mTvNumStayThrough = Utils.findRequiredViewAsType(source, R.id.tv_num_stay_through, "field 'mTvNumStayThrough'", TextView.class);
    target.mTvNumClosedRoom = Utils.findRequiredViewAsType(source, R.id.tv_num_closed_room, "field 'mTvNumClosedRoom'", TextView.class);
    target.layoutFragmentContainer = Utils.findRequiredView(source, R.id.tab_fragment_container, "field 'layoutFragmentContainer'");
    target.mLayoutDeviceOffline = Utils.findRequiredView(source, R.id.layout_device_offline, "field 'mLayoutDeviceOffline'");
    target.mLastUpdateOfflineMode = Utils.findRequiredViewAsType(source, R.id.tv_date_last_save, "field 'mLastUpdateOfflineMode'", TextView.class);
    target.mRecyclerViewDate = Utils.findRequiredViewAsType(source, R.id.recycler_view_date, "field 'mRecyclerViewDate'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.layout_btn_home, "method 'onBackClick'");
    layoutBtnHome = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
    // onBackClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    TabFragmentActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.tvTitle = null;
    target.mLayoutCheckIn = null;
    target.mLayoutCheckOut = null;
    target.mLayoutStayThrough = null;
    target.mLayoutClosedRoom = null;
    target.mTvNumCheckIns = null;
    target.mTvNumCheckOuts = null;
    target.mTvNumStayThrough = null;
    target.mTvNumClosedRoom = null;
    target.layoutFragmentContainer = null;
    target.mLayoutDeviceOffline = null;
    target.mLastUpdateOfflineMode = null;
    target.mRecyclerViewDate = null;

    // Clearing the listener releases the anonymous class, which holds the activity, so the button
    // no longer keeps the activity reachable.
    layoutBtnHome.setOnClickListener(null);
    layoutBtnHome = null;
  }
}
