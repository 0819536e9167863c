/*
 * Connects each view field of a StayThroughAdapter.CheckInViewHolder to its child view in the item
 * layout, and releases those references later. The constructor finds every field by resource id
 * under the source view, casting the typed ones, and remembers the holder as target. unbind clears
 * target first and then sets every field to null, so the holder no longer points into the view
 * tree.
 */
package com.torvino.littlehotelier.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvino.littlehotelier.R;

public class StayThroughAdapter$CheckInViewHolder_ViewBinding implements Unbinder {
  private StayThroughAdapter.CheckInViewHolder target;

  public StayThroughAdapter$CheckInViewHolder_ViewBinding(StayThroughAdapter.CheckInViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when the id is missing under source, and
    // the quoted field name goes into that error message.
    target.tvGuestName = Utils.findRequiredViewAsType(source, R.id.tv_guest_name, "field 'tvGuestName'", TextView.class);
    target.btnEditGuestName = Utils.findRequiredView(source, R.id.btn_edit_guest_name, "field 'btnEditGuestName'");
    target.layoutReservationInfo = Utils.findRequiredView(source, R.id.layout_reservation_info, "field 'layoutReservationInfo'");
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.layoutAdultChildInfant = Utils.findRequiredView(source, R.id.layout_adult_child_infant, "field 'layoutAdultChildInfant'");
    target.layoutUnallocated = Utils.findRequiredView(source, R.id.layout_unallocated, "field 'layoutUnallocated'");
    target.tvRoomAllocatedInfo = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoomAllocatedInfo'", TextView.class);
    // The whole call-to-action container is bound as a plain View, so the click listener the
    // adapter sets covers the icon and the label together.
    target.btnCTACheckIn = Utils.findRequiredView(source, R.id.layout_call_to_action, "field 'btnCTACheckIn'");
    target.imgCTACheckIn = Utils.findRequiredViewAsType(source, R.id.img_cta, "field 'imgCTACheckIn'", ImageView.class);
    target.tvCTACheckIn = Utils.findRequiredViewAsType(source, R.id.tv_cta, "field 'tvCTACheckIn'", TextView.class);
  }

  @Override
  public void unbind() {
    StayThroughAdapter.CheckInViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of returning silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even partway through, this binding no longer counts
    // as bound.
    this.target = null;

    target.tvGuestName = null;
    target.btnEditGuestName = null;
    target.layoutReservationInfo = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.layoutAdultChildInfant = null;
    target.layoutUnallocated = null;
    target.tvRoomAllocatedInfo = null;
    target.btnCTACheckIn = null;
    target.imgCTACheckIn = null;
    target.tvCTACheckIn = null;
  }
}
