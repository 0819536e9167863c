/*
 * Binds TabsFragment's four bar layouts and four count TextViews to the views in its inflated
 * layout and clears them again. The constructor looks each view up by id and assigns it to the
 * fragment, while unbind nulls the same eight fields. TabsFragment does not keep the returned
 * Unbinder, so nothing shown calls unbind.
 */
package com.torvino.littlehotelier.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvino.littlehotelier.R;

public class TabsFragment_ViewBinding implements Unbinder {
  private TabsFragment target;

  @UiThread
  public TabsFragment_ViewBinding(TabsFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from fragment_tabs; the quoted
    // field name is used in that error message.
    target.mLayoutCheckIn = Utils.findRequiredView(source, R.id.layout_check_in, "field 'mLayoutCheckIn'");
    target.mLayoutCheckOut = Utils.findRequiredView(source, R.id.layout_check_out, "field 'mLayoutCheckOut'");
    target.mLayoutStayThrough = Utils.findRequiredView(source, R.id.layout_stay_through, "field 'mLayoutStayThrough'");
    target.mLayoutClosedRoom = Utils.findRequiredView(source, R.id.layout_closed_room, "field 'mLayoutClosedRoom'");
    // The TextView lookups also check the type of the found view, so a different view class under
    // one of these ids fails here.
    target.mTvNumCheckIns = Utils.findRequiredViewAsType(source, R.id.tv_num_check_in, "field 'mTvNumCheckIns'", TextView.class);
    target.mTvNumCheckOuts = Utils.findRequiredViewAsType(source, R.id.tv_num_check_out, "field 'mTvNumCheckOuts'", TextView.class);
    target.mTvNumStayThrough = Utils.findRequiredViewAsType(source, R.id.tv_num_stay_through, "field 'mTvNumStayThrough'", TextView.class);
    target.mTvNumClosedRoom = Utils.findRequiredViewAsType(source, R.id.tv_num_closed_room, "field 'mTvNumClosedRoom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabsFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutCheckIn = null;
    target.mLayoutCheckOut = null;
    target.mLayoutStayThrough = null;
    target.mLayoutClosedRoom = null;
    target.mTvNumCheckIns = null;
    target.mTvNumCheckOuts = null;
    target.mTvNumStayThrough = null;
    target.mTvNumClosedRoom = null;
  }
}
