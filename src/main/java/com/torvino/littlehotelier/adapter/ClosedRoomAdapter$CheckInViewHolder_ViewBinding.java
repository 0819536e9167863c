/*
 * Wires the closed-room row's views into the holder's public fields and clears them again. The
 * constructor finds each view by id in the given row view and assigns it to the holder; unbind
 * later nulls those fields and drops the holder reference, so it may run only once per binding.
 */
package com.torvino.littlehotelier.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvino.littlehotelier.R;

public class ClosedRoomAdapter$CheckInViewHolder_ViewBinding implements Unbinder {
  private ClosedRoomAdapter.CheckInViewHolder target;

  public ClosedRoomAdapter$CheckInViewHolder_ViewBinding(ClosedRoomAdapter.CheckInViewHolder target,
      View source) {
    this.target = target;

    target.tvRoomType = Utils.findRequiredViewAsType(source, R.id.tvRoomType, "field 'tvRoomType'", TextView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tvRoomName, "field 'tvRoomName'", TextView.class);
    target.tvReasonClose = Utils.findRequiredViewAsType(source, R.id.tvReasonClose, "field 'tvReasonClose'", TextView.class);
    // The call-to-action layout is bound as a plain View with no cast, since only a click listener
    // is attached to it.
    target.btnEditClosedRoom = Utils.findRequiredView(source, R.id.layout_call_to_action, "field 'btnEditClosedRoom'");
    target.imgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_room, "field 'imgThumbnail'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClosedRoomAdapter.CheckInViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoomType = null;
    target.tvRoomName = null;
    target.tvReasonClose = null;
    target.btnEditClosedRoom = null;
    target.imgThumbnail = null;
  }
}
