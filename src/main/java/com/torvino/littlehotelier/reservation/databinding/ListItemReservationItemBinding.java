/*
 * Binds a reservation card's views to typed fields: status, guest name, start and end dates, and
 * the rooms list. It also binds four actions (assign room, take payment, check in, check out),
 * each with its own LinearLayout and button; the last three also have a ProgressBar. inflate
 * creates list_item_reservation_item without attaching it first and then calls bind. bind looks up
 * the sixteen children in declaration order and either builds the binding with all of them or
 * throws for the first one missing. Callers reach the views only through the public fields and
 * getRoot.
 */
package com.torvino.littlehotelier.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.torvino.littlehotelier.reservation.R;

public final class ListItemReservationItemBinding implements ViewBinding {
  /**
   * The card itself, which is not found by id: it is the view given to bind, cast to
   * MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvGuestName;

  @NonNull
  public final TextView tvDateStart;

  @NonNull
  public final TextView tvDateEnd;

  /**
   * The binding only holds this list; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView rvRooms;

  /**
   * Found by its own id, apart from btnAssignRoom, so the wrapper and the button are separate
   * references.
   */
  @NonNull
  public final LinearLayout layoutBtnAssignRoom;

  @NonNull
  public final MaterialButton btnAssignRoom;

  @NonNull
  public final LinearLayout layoutBtnTakePayment;

  @NonNull
  public final MaterialButton btnTakePayment;

  /**
   * Progress bars sit beside the take-payment, check-in and check-out buttons; assign room has
   * none.
   */
  @NonNull
  public final ProgressBar progressBarTakePayment;

  @NonNull
  public final LinearLayout layoutBtnCheckIn;

  @NonNull
  public final MaterialButton btnCheckIn;

  @NonNull
  public final ProgressBar progressBarCheckIn;

  @NonNull
  public final LinearLayout layoutBtnCheckOut;

  @NonNull
  public final MaterialButton btnCheckOut;

  @NonNull
  public final ProgressBar progressBarCheckOut;

  private ListItemReservationItemBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvStatus, @NonNull TextView tvGuestName, @NonNull TextView tvDateStart, @NonNull TextView tvDateEnd, @NonNull RecyclerView rvRooms, @NonNull LinearLayout layoutBtnAssignRoom, @NonNull MaterialButton btnAssignRoom, @NonNull LinearLayout layoutBtnTakePayment, @NonNull MaterialButton btnTakePayment, @NonNull ProgressBar progressBarTakePayment, @NonNull LinearLayout layoutBtnCheckIn, @NonNull MaterialButton btnCheckIn, @NonNull ProgressBar progressBarCheckIn, @NonNull LinearLayout layoutBtnCheckOut, @NonNull MaterialButton btnCheckOut, @NonNull ProgressBar progressBarCheckOut) {
    this.rootView = rootView;
    this.tvStatus = tvStatus;
    this.tvGuestName = tvGuestName;
    this.tvDateStart = tvDateStart;
    this.tvDateEnd = tvDateEnd;
    this.rvRooms = rvRooms;
    this.layoutBtnAssignRoom = layoutBtnAssignRoom;
    this.btnAssignRoom = btnAssignRoom;
    this.layoutBtnTakePayment = layoutBtnTakePayment;
    this.btnTakePayment = btnTakePayment;
    this.progressBarTakePayment = progressBarTakePayment;
    this.layoutBtnCheckIn = layoutBtnCheckIn;
    this.btnCheckIn = btnCheckIn;
    this.progressBarCheckIn = progressBarCheckIn;
    this.layoutBtnCheckOut = layoutBtnCheckOut;
    this.btnCheckOut = btnCheckOut;
    this.progressBarCheckOut = progressBarCheckOut;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemReservationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemReservationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. Attaching is done by the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_reservation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemReservationItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, and after a break it still names the missing view. For
    // example, a layout without btn_check_in stops there, skips the last four lookups, and the
    // message names btn_check_in.
    int id;
    missingId: {
      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_guest_name;
      TextView tvGuestName = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestName == null) {
        break missingId;
      }

      id = R.id.tv_date_start;
      TextView tvDateStart = ViewBindings.findChildViewById(rootView, id);
      if (tvDateStart == null) {
        break missingId;
      }

      id = R.id.tv_date_end;
      TextView tvDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvDateEnd == null) {
        break missingId;
      }

      id = R.id.rv_rooms;
      // findChildViewById is generic, so the type comes from the assignment. A view with this id
      // but of another class fails here with ClassCastException.
      RecyclerView rvRooms = ViewBindings.findChildViewById(rootView, id);
      if (rvRooms == null) {
        break missingId;
      }

      id = R.id.layout_btn_assign_room;
      LinearLayout layoutBtnAssignRoom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnAssignRoom == null) {
        break missingId;
      }

      id = R.id.btn_assign_room;
      MaterialButton btnAssignRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnAssignRoom == null) {
        break missingId;
      }

      id = R.id.layout_btn_take_payment;
      LinearLayout layoutBtnTakePayment = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnTakePayment == null) {
        break missingId;
      }

      id = R.id.btn_take_payment;
      MaterialButton btnTakePayment = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePayment == null) {
        break missingId;
      }

      id = R.id.progress_bar_take_payment;
      ProgressBar progressBarTakePayment = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTakePayment == null) {
        break missingId;
      }

      id = R.id.layout_btn_check_in;
      LinearLayout layoutBtnCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnCheckIn == null) {
        break missingId;
      }

      id = R.id.btn_check_in;
      MaterialButton btnCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckIn == null) {
        break missingId;
      }

      id = R.id.progress_bar_check_in;
      ProgressBar progressBarCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCheckIn == null) {
        break missingId;
      }

      id = R.id.layout_btn_check_out;
      LinearLayout layoutBtnCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnCheckOut == null) {
        break missingId;
      }

      id = R.id.btn_check_out;
      MaterialButton btnCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckOut == null) {
        break missingId;
      }

      id = R.id.progress_bar_check_out;
      ProgressBar progressBarCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCheckOut == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a MaterialCardView.
      return new ListItemReservationItemBinding((MaterialCardView) rootView, tvStatus, tvGuestName, tvDateStart, tvDateEnd, rvRooms, layoutBtnAssignRoom, btnAssignRoom, layoutBtnTakePayment, btnTakePayment, progressBarTakePayment, layoutBtnCheckIn, btnCheckIn, progressBarCheckIn, layoutBtnCheckOut, btnCheckOut, progressBarCheckOut);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
