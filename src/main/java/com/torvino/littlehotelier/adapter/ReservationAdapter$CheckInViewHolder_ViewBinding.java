/*
 * Looks up each view that the check-in row holder needs in the inflated row by id and stores it in
 * the holder's fields, casting where a field needs a typed view. unbind later sets those fields
 * back to null. The constructor must run before the holder's views are read. unbind works only
 * once: it clears the target first, so a second call finds none and throws.
 */
package com.torvino.littlehotelier.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvino.littlehotelier.R;

public class ReservationAdapter$CheckInViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ReservationAdapter.CheckInViewHolder target;

  @UiThread
  public ReservationAdapter$CheckInViewHolder_ViewBinding(ReservationAdapter.CheckInViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is not in the row. The AsType
    // variants also check that the view is of the given class.
    target.tvGuestName = Utils.findRequiredViewAsType(source, R.id.tv_guest_name, "field 'tvGuestName'", TextView.class);
    target.btnEditGuestName = Utils.findRequiredView(source, R.id.btn_edit_guest_name, "field 'btnEditGuestName'");
    target.layoutReservationInfo = Utils.findRequiredView(source, R.id.layout_reservation_info, "field 'layoutReservationInfo'");
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.layoutAdultChildInfant = Utils.findRequiredView(source, R.id.layout_adult_child_infant, "field 'layoutAdultChildInfant'");
    target.layoutUnallocated = Utils.findRequiredView(source, R.id.layout_unallocated, "field 'layoutUnallocated'");
    target.tvRoomAllocatedInfo = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoomAllocatedInfo'", TextView.class);
    target.btnCTACheckIn = Utils.findRequiredView(source, R.id.layout_call_to_action, "field 'btnCTACheckIn'");
    target.imgCTACheckIn = Utils.findRequiredViewAsType(source, R.id.img_cta, "field 'imgCTACheckIn'", ImageView.class);
    target.tvCTACheckIn = Utils.findRequiredViewAsType(source, R.id.tv_cta, "field 'tvCTACheckIn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationAdapter.CheckInViewHolder target = this.target;
    // The target is nulled before any field is cleared, so a second unbind fails here rather than
    // touching a holder again.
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
