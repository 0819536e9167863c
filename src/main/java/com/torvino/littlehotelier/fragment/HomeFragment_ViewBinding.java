/*
 * Binds a HomeFragment to its layout. The constructor looks up the thirteen views the fragment
 * declares and stores them in its fields, then finds six clickable views and routes each click to
 * the matching fragment method. The clickable views are kept in this class's own fields so unbind
 * can detach their listeners. HomeFragment calls unbind from onDestroyView, after which its view
 * fields are null and the clicks reach nothing.
 */
package com.torvino.littlehotelier.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvino.littlehotelier.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already released.
   */
  private HomeFragment target;

  /**
   * Each of these six fields holds a view that was given a click listener, so unbind can remove
   * that listener again.
   */
  private View view7f090511;

  private View view7f090512;

  private View view7f090539;

  private View view7f090513;

  private View view7f090071;

  private View view7f090070;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; each value is copied into its own field before the
    // next lookup overwrites it.
    View view;
    // Every lookup is required: a missing id or a view of the wrong type throws, naming the field
    // or method in the message.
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
    view = Utils.findRequiredView(source, R.id.layout_check_in, "method 'onClickCheckIn'");
    view7f090511 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
    // with the previous one, so a quick double tap calls onClickCheckIn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCheckIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_check_out, "method 'onClickCheckOut'");
    view7f090512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCheckOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_stay_through, "method 'onClickStayThrough'");
    view7f090539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStayThrough();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_closed_room, "method 'onClickClosedRoom'");
    view7f090513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClosedRoom();
      }
    });
    // The two button handlers start activities, and the same debouncing keeps a quick double tap
    // from starting one twice.
    view = Utils.findRequiredView(source, R.id.btnCreateReservation, "method 'onCreateReservation'");
    view7f090071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateReservation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCloseRoom, "method 'onCloseRoomActivity'");
    view7f090070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseRoomActivity();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target null and throws, which is why HomeFragment nulls its unbinder
    // after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listeners drops their references to the fragment, since each anonymous listener
    // captures target.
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
