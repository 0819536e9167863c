/*
 * Connects a ClosedRoomFragment to the views of its inflated layout. The constructor looks up
 * eight views by resource id inside the given source view and stores them in the fragment's
 * fields, and unbind later sets those same fields back to null. The constructor runs once after
 * the layout exists, and unbind may follow at most once.
 */
package com.torvino.littlehotelier.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvino.littlehotelier.R;

public class ClosedRoomFragment_ViewBinding implements Unbinder {
  private ClosedRoomFragment target;

  public ClosedRoomFragment_ViewBinding(ClosedRoomFragment target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has another type, so a layout mismatch shows up here instead of as a later null field.
    target.mRootViewGroup = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootViewGroup'", ViewGroup.class);
    target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
    target.mLayoutStayThroughsContainer = Utils.findRequiredView(source, R.id.layout_check_container, "field 'mLayoutStayThroughsContainer'");
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutTitle = Utils.findRequiredView(source, R.id.layout_closed_room_title, "field 'mLayoutTitle'");
    target.mTvNumClosedRoom = Utils.findRequiredViewAsType(source, R.id.tv_num_closed_room, "field 'mTvNumClosedRoom'", TextView.class);
    target.mTvEmptyOrOffline = Utils.findRequiredViewAsType(source, R.id.tv_empty_or_offline, "field 'mTvEmptyOrOffline'", TextView.class);
  }

  @Override
  public void unbind() {
    ClosedRoomFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootViewGroup = null;
    target.mLayoutEmpty = null;
    target.mLayoutStayThroughsContainer = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLayoutTitle = null;
    target.mTvNumClosedRoom = null;
    target.mTvEmptyOrOffline = null;
  }
}
