/*
 * Binds the eleven views of a reservation details header, two Buttons and nine TextViews, to
 * non-null public fields. Either inflate overload builds the layout and passes its root to bind;
 * the one-argument form delegates with no parent and no attachment. bind looks up each id in field
 * declaration order. The first missing id stops the lookups and ends in a NullPointerException
 * carrying that view's resource name, so a returned binding always has every field set.
 */
package com.torvino.littlehotelier.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvino.littlehotelier.reservation.R;

public final class ItemReservationDetailsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtReservationDetailsGuestName;

  @NonNull
  public final TextView txtReservationDetailsState;

  /**
   * Looked up as a Button; if the layout's view with this id is another class, assigning it in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final Button btnStatus;

  @NonNull
  public final TextView txtReservationDetailsStart;

  @NonNull
  public final TextView txtReservationDetailsEnd;

  @NonNull
  public final TextView txtReservationDetailsNights;

  @NonNull
  public final TextView txtReservationDirectBooking;

  @NonNull
  public final TextView txtReservationTotal;

  @NonNull
  public final TextView txtReservationOutstanding;

  @NonNull
  public final TextView txtReservationPaid;

  @NonNull
  public final Button btnTakePayment;

  private ItemReservationDetailsHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView txtReservationDetailsGuestName, @NonNull TextView txtReservationDetailsState, @NonNull Button btnStatus, @NonNull TextView txtReservationDetailsStart, @NonNull TextView txtReservationDetailsEnd, @NonNull TextView txtReservationDetailsNights, @NonNull TextView txtReservationDirectBooking, @NonNull TextView txtReservationTotal, @NonNull TextView txtReservationOutstanding, @NonNull TextView txtReservationPaid, @NonNull Button btnTakePayment) {
    this.rootView = rootView;
    this.txtReservationDetailsGuestName = txtReservationDetailsGuestName;
    this.txtReservationDetailsState = txtReservationDetailsState;
    this.btnStatus = btnStatus;
    this.txtReservationDetailsStart = txtReservationDetailsStart;
    this.txtReservationDetailsEnd = txtReservationDetailsEnd;
    this.txtReservationDetailsNights = txtReservationDetailsNights;
    this.txtReservationDirectBooking = txtReservationDirectBooking;
    this.txtReservationTotal = txtReservationTotal;
    this.txtReservationOutstanding = txtReservationOutstanding;
    this.txtReservationPaid = txtReservationPaid;
    this.btnTakePayment = btnTakePayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root gets no LayoutParams from a parent at inflation; it gets them
   * only when it is added to a parent later.
   */
  @NonNull
  public static ItemReservationDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReservationDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the header's own root. When a
    // parent is given, it still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.item_reservation_details_header, parent, false);
    if (attachToParent) {
      // Needs a non-null parent. The @Nullable parent is allowed only when attachToParent is
      // false, as in the one-argument overload.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReservationDetailsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup and breaks out on null. For example, if
    // txt_reservation_total is absent, the first seven lookups succeed, the break leaves id as
    // R.id.txt_reservation_total, and the last three views are never searched.
    missingId: {
      id = R.id.txt_reservation_details_guest_name;
      TextView txtReservationDetailsGuestName = ViewBindings.findChildViewById(rootView, id);
      if (txtReservationDetailsGuestName == null) {
        break missingId;
      }

      id = R.id.txt_reservation_details_state;
      TextView txtReservationDetailsState = ViewBindings.findChildViewById(rootView, id);
      if (txtReservationDetailsState == null) {
        break missingId;
      }

      id = R.id.btn_status;
      Button btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.txt_reservation_details_start;
      TextView txtReservationDetailsStart = ViewBindings.findChildViewById(rootView, id);
      if (txtReservationDetailsStart == null) {
        break missingId;
      }

      id = R.id.txt_reservation_details_end;
      TextView txtReservationDetailsEnd = ViewBindings.findChildViewById(rootView, id);
      if (txtReservationDetailsEnd == null) {
        break missingId;
      }

      id = R.id.txt_reservation_details_nights;
      TextView txtReservationDetailsNights = ViewBindings.findChildViewById(rootView, id);
      if (txtReservationDetailsNights == null) {
        break missingId;
      }

      id = R.id.txt_reservation_direct_booking;
      TextView txtReservationDirectBooking = ViewBindings.findChildViewById(rootView, id);
      if (txtReservationDirectBooking == null) {
        break missingId;
      }

      id = R.id.txt_reservation_total;
      TextView txtReservationTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtReservationTotal == null) {
        break missingId;
      }

      id = R.id.txt_reservation_outstanding;
      TextView txtReservationOutstanding = ViewBindings.findChildViewById(rootView, id);
      if (txtReservationOutstanding == null) {
        break missingId;
      }

      id = R.id.txt_reservation_paid;
      TextView txtReservationPaid = ViewBindings.findChildViewById(rootView, id);
      if (txtReservationPaid == null) {
        break missingId;
      }

      id = R.id.btn_take_payment;
      Button btnTakePayment = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePayment == null) {
        break missingId;
      }

      // Reached only after all eleven views are found; the root must be a LinearLayout or this
      // cast throws.
      return new ItemReservationDetailsHeaderBinding((LinearLayout) rootView, txtReservationDetailsGuestName, txtReservationDetailsState, btnStatus, txtReservationDetailsStart, txtReservationDetailsEnd, txtReservationDetailsNights, txtReservationDirectBooking, txtReservationTotal, txtReservationOutstanding, txtReservationPaid, btnTakePayment);
    }
    // Turns the id into its full resource name, so the message identifies the missing view in
    // readable form rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
