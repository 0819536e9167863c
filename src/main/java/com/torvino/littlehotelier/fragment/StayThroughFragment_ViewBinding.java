/*
 * Binds StayThroughFragment's annotated view fields to the matching views in its inflated layout
 * and clears them again. The constructor looks each view up by id and assigns it to the fragment.
 * The unbind method nulls the same fields; the fragment calls it from onDestroyView.
 */
package com.torvino.littlehotelier.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvino.littlehotelier.R;

public class StayThroughFragment_ViewBinding implements Unbinder {
  private StayThroughFragment target;

  @UiThread
  public StayThroughFragment_ViewBinding(StayThroughFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout; the quoted field
    // name is used in that error message.
    target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
    target.mLayoutStayThroughsContainer = Utils.findRequiredView(source, R.id.layout_check_container, "field 'mLayoutStayThroughsContainer'");
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerViewStayThroughs = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerViewStayThroughs'", RecyclerView.class);
    target.mLayoutTitle = Utils.findRequiredView(source, R.id.layout_title, "field 'mLayoutTitle'");
    target.mTvNumStayThrough = Utils.findRequiredViewAsType(source, R.id.tv_num_stay_through, "field 'mTvNumStayThrough'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StayThroughFragment target = this.target;
    // A second unbind finds target already null and throws, which is why the fragment drops its
    // Unbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views of a destroyed layout.
    target.mLayoutEmpty = null;
    target.mLayoutStayThroughsContainer = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerViewStayThroughs = null;
    target.mLayoutTitle = null;
    target.mTvNumStayThrough = null;
  }
}
