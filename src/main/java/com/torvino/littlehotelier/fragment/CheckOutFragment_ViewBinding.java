/*
 * Connects CheckOutFragment's view fields to the views in an inflated layout and later clears
 * them. The constructor looks up each id in the given root and assigns the view to the matching
 * field. The field name is passed along for the error message if a view is missing. unbind sets
 * every one of those fields back to null and may be called only once.
 */
package com.torvino.littlehotelier.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvino.littlehotelier.R;

public class CheckOutFragment_ViewBinding implements Unbinder {
  private CheckOutFragment target;

  /**
   * Each lookup is required, so a missing id fails at once instead of leaving a field null. The
   * typed lookups also cast the view to the expected class.
   */
  public CheckOutFragment_ViewBinding(CheckOutFragment target, View source) {
    this.target = target;

    target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
    target.mLayoutCheckOutsContainer = Utils.findRequiredView(source, R.id.layout_check_container, "field 'mLayoutCheckOutsContainer'");
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerViewCheckOuts = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerViewCheckOuts'", RecyclerView.class);
    target.mLayoutTitle = Utils.findRequiredView(source, R.id.layout_title, "field 'mLayoutTitle'");
    target.mTvNumCheckOuts = Utils.findRequiredViewAsType(source, R.id.tv_num_check_out, "field 'mTvNumCheckOuts'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckOutFragment target = this.target;
    // A second unbind throws because the first one cleared target. Clearing target before nulling
    // the fields drops this object's reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutEmpty = null;
    target.mLayoutCheckOutsContainer = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerViewCheckOuts = null;
    target.mLayoutTitle = null;
    target.mTvNumCheckOuts = null;
  }
}
