/*
 * Fills the room-type row holder's four view fields from the inflated row by id, casting the
 * image, title text and rate-plan container, and unbind clears them again.
 */
package com.torvino.littlehotelier.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvino.littlehotelier.R;

public class RoomTypeAdapter$RoomTypeViewHolder_ViewBinding implements Unbinder {
  private RoomTypeAdapter.RoomTypeViewHolder target;

  @UiThread
  public RoomTypeAdapter$RoomTypeViewHolder_ViewBinding(RoomTypeAdapter.RoomTypeViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws, with the field named in the message.
    target.roomTypeImage = Utils.findRequiredViewAsType(source, R.id.img_room_type, "field 'roomTypeImage'", ImageView.class);
    target.tvRoomType = Utils.findRequiredViewAsType(source, R.id.tv_room_type, "field 'tvRoomType'", TextView.class);
    target.btnSetManualRate = Utils.findRequiredView(source, R.id.btn_set_manual_rate, "field 'btnSetManualRate'");
    target.layoutRatePlan = Utils.findRequiredViewAsType(source, R.id.layout_rate_plan, "field 'layoutRatePlan'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomTypeAdapter.RoomTypeViewHolder target = this.target;
    // The target is cleared first, so only the first unbind succeeds and later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomTypeImage = null;
    target.tvRoomType = null;
    target.btnSetManualRate = null;
    target.layoutRatePlan = null;
  }
}
