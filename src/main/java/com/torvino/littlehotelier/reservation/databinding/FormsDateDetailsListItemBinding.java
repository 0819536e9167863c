/*
 * Binds the check-in date, check-out date and edit-dates views of a dates row, given an already
 * inflated root. bind resolves the three ids in order and builds the binding only when all are
 * present. The first absent id is named in the thrown NullPointerException.
 */
package com.torvino.littlehotelier.reservation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvino.littlehotelier.reservation.R;

public final class FormsDateDetailsListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvReservationDetailsCheckInDate;

  public final TextView tvReservationDetailsCheckOutDate;

  /**
   * Looked up and stored as a TextView, so the layout view with this id must be a TextView or a
   * subclass; any other class fails with ClassCastException on assignment in bind.
   */
  public final TextView btnEditDates;

  private FormsDateDetailsListItemBinding(LinearLayout rootView, TextView tvReservationDetailsCheckInDate, TextView tvReservationDetailsCheckOutDate, TextView btnEditDates) {
    this.rootView = rootView;
    this.tvReservationDetailsCheckInDate = tvReservationDetailsCheckInDate;
    this.tvReservationDetailsCheckOutDate = tvReservationDetailsCheckOutDate;
    this.btnEditDates = btnEditDates;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FormsDateDetailsListItemBinding bind(View rootView) {
    int id;
    // Example: if both date views are present but btn_edit_dates is absent, id is
    // R.id.btn_edit_dates when the break happens, so that name appears in the message.
    missingId: {
      id = R.id.tv_reservation_details_check_in_date;
      TextView tvReservationDetailsCheckInDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReservationDetailsCheckInDate == null) {
        break missingId;
      }

      id = R.id.tv_reservation_details_check_out_date;
      TextView tvReservationDetailsCheckOutDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReservationDetailsCheckOutDate == null) {
        break missingId;
      }

      id = R.id.btn_edit_dates;
      TextView btnEditDates = ViewBindings.findChildViewById(rootView, id);
      if (btnEditDates == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a LinearLayout for this
      // cast.
      return new FormsDateDetailsListItemBinding((LinearLayout) rootView, tvReservationDetailsCheckInDate, tvReservationDetailsCheckOutDate, btnEditDates);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
