/*
 * Binds a closed-room row's type text, name text, image and action button to the fields of
 * CloseRoomAdapter.ViewHolder. unbind clears all four fields and may be called only once. Every id
 * is required, so a missing one throws during holder construction.
 */
package com.torvino.littlehotelier.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvino.littlehotelier.R;

public class CloseRoomAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CloseRoomAdapter.ViewHolder target;

  public CloseRoomAdapter$ViewHolder_ViewBinding(CloseRoomAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvRoomType = Utils.findRequiredViewAsType(source, R.id.tvRoomType, "field 'tvRoomType'", TextView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tvRoomName, "field 'tvRoomName'", TextView.class);
    target.mImgRoom = Utils.findRequiredViewAsType(source, R.id.img_room, "field 'mImgRoom'", ImageView.class);
    // Uses the same layout_call_to_action id as check-out rows, bound here as the close button.
    target.btnCloseRoom = Utils.findRequiredView(source, R.id.layout_call_to_action, "field 'btnCloseRoom'");
  }

  @Override
  public void unbind() {
    CloseRoomAdapter.ViewHolder target = this.target;
    // A repeat call throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoomType = null;
    target.tvRoomName = null;
    target.mImgRoom = null;
    target.btnCloseRoom = null;
  }
}
