/*
 * Binds a check-out row's views to the fields of CheckOutAdapter.CheckInViewHolder and clears them
 * again in unbind. The holder's constructor triggers the lookups through ButterKnife.bind. Each
 * lookup is required, so the row layout must contain every id. No listeners are attached, so
 * unbind only sets fields to null. Like other bindings, unbind can run once, since the target
 * reference is cleared on the first call.
 */
package com.torvino.littlehotelier.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvino.littlehotelier.R;

public class CheckOutAdapter$CheckInViewHolder_ViewBinding implements Unbinder {
  private CheckOutAdapter.CheckInViewHolder target;

  public CheckOutAdapter$CheckInViewHolder_ViewBinding(CheckOutAdapter.CheckInViewHolder target,
      View source) {
    this.target = target;

    // Throws an IllegalStateException naming the quoted field if the id is missing from the row or
    // the view is not a TextView.
    target.tvGuestName = Utils.findRequiredViewAsType(source, R.id.tv_guest_name, "field 'tvGuestName'", TextView.class);
    target.btnEditGuestName = Utils.findRequiredView(source, R.id.btn_edit_guest_name, "field 'btnEditGuestName'");
    target.layoutReservationInfo = Utils.findRequiredView(source, R.id.layout_reservation_info, "field 'layoutReservationInfo'");
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.layoutAdultChildInfant = Utils.findRequiredView(source, R.id.layout_adult_child_infant, "field 'layoutAdultChildInfant'");
    target.layoutUnallocated = Utils.findRequiredView(source, R.id.layout_unallocated, "field 'layoutUnallocated'");
    target.tvRoomAllocatedInfo = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoomAllocatedInfo'", TextView.class);
    // The call-to-action layout, its icon and its label are bound here. onBindViewHolder later
    // changes the icon and label according to reservation status.
    target.btnCTACheckIn = Utils.findRequiredView(source, R.id.layout_call_to_action, "field 'btnCTACheckIn'");
    target.imgCTACheckIn = Utils.findRequiredViewAsType(source, R.id.img_cta, "field 'imgCTACheckIn'", ImageView.class);
    target.tvCTACheckIn = Utils.findRequiredViewAsType(source, R.id.tv_cta, "field 'tvCTACheckIn'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckOutAdapter.CheckInViewHolder target = this.target;
    // A repeat unbind throws because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
