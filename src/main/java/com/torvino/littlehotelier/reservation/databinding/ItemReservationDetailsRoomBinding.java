/*
 * Binds a room row's eleven views, one Button, four ImageViews and six TextViews, to non-null
 * public fields. inflate creates the layout, optionally under a parent, and hands the root to
 * bind; the one-argument overload uses no parent. bind resolves the ids in the order the fields
 * are declared. It builds the binding only when all exist; otherwise it throws a
 * NullPointerException with the resource name of the first missing id.
 */
package com.torvino.littlehotelier.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvino.littlehotelier.reservation.R;

public final class ItemReservationDetailsRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only Button here, and the first id bind checks, so a layout lacking it is reported before
   * any other missing view.
   */
  @NonNull
  public final Button btnAssignRoom;

  @NonNull
  public final ImageView ivReservationDetailsPhoto;

  @NonNull
  public final TextView txtReservationDetailsRoomName;

  @NonNull
  public final TextView txtReservationDetailsRoomDescription;

  @NonNull
  public final TextView txtReservationDetailsRoomRate;

  /**
   * The adult, child and infant entries each pair an ImageView with a TextView, and bind checks
   * each pair's ImageView id just before its TextView id.
   */
  @NonNull
  public final ImageView ivReservationDetailsRoomAdult;

  @NonNull
  public final TextView txtReservationDetailsRoomAdult;

  @NonNull
  public final ImageView ivReservationDetailsRoomChild;

  @NonNull
  public final TextView txtReservationDetailsRoomChild;

  @NonNull
  public final ImageView ivReservationDetailsRoomInfant;

  @NonNull
  public final TextView txtReservationDetailsRoomInfant;

  private ItemReservationDetailsRoomBinding(@NonNull LinearLayout rootView, @NonNull Button btnAssignRoom, @NonNull ImageView ivReservationDetailsPhoto, @NonNull TextView txtReservationDetailsRoomName, @NonNull TextView txtReservationDetailsRoomDescription, @NonNull TextView txtReservationDetailsRoomRate, @NonNull ImageView ivReservationDetailsRoomAdult, @NonNull TextView txtReservationDetailsRoomAdult, @NonNull ImageView ivReservationDetailsRoomChild, @NonNull TextView txtReservationDetailsRoomChild, @NonNull ImageView ivReservationDetailsRoomInfant, @NonNull TextView txtReservationDetailsRoomInfant) {
    this.rootView = rootView;
    this.btnAssignRoom = btnAssignRoom;
    this.ivReservationDetailsPhoto = ivReservationDetailsPhoto;
    this.txtReservationDetailsRoomName = txtReservationDetailsRoomName;
    this.txtReservationDetailsRoomDescription = txtReservationDetailsRoomDescription;
    this.txtReservationDetailsRoomRate = txtReservationDetailsRoomRate;
    this.ivReservationDetailsRoomAdult = ivReservationDetailsRoomAdult;
    this.txtReservationDetailsRoomAdult = txtReservationDetailsRoomAdult;
    this.ivReservationDetailsRoomChild = ivReservationDetailsRoomChild;
    this.txtReservationDetailsRoomChild = txtReservationDetailsRoomChild;
    this.ivReservationDetailsRoomInfant = ivReservationDetailsRoomInfant;
    this.txtReservationDetailsRoomInfant = txtReservationDetailsRoomInfant;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReservationDetailsRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root is returned without parent-made LayoutParams;
    // it gets them from whatever parent it is added to later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReservationDetailsRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the row's own root rather than the parent;
    // attaching is done by hand next.
    View root = inflater.inflate(R.layout.item_reservation_details_room, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. The one-argument overload
      // never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReservationDetailsRoomBinding bind(@NonNull View rootView) {
    int id;
    // Example: if only iv_reservation_details_room_child is absent, the first seven lookups pass,
    // the break leaves id as that ImageView's id, and the last three ids are skipped.
    missingId: {
      id = R.id.btn_assign_room;
      Button btnAssignRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnAssignRoom == null) {
        break missingId;
      }

      id = R.id.iv_reservation_details_photo;
      ImageView ivReservationDetailsPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivReservationDetailsPhoto == null) {
        break missingId;
      }

      id = R.id.txt_reservation_details_room_name;
      TextView txtReservationDetailsRoomName = ViewBindings.findChildViewById(rootView, id);
      if (txtReservationDetailsRoomName == null) {
        break missingId;
      }

      id = R.id.txt_reservation_details_room_description;
      TextView txtReservationDetailsRoomDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtReservationDetailsRoomDescription == null) {
        break missingId;
      }

      id = R.id.txt_reservation_details_room_rate;
      TextView txtReservationDetailsRoomRate = ViewBindings.findChildViewById(rootView, id);
      if (txtReservationDetailsRoomRate == null) {
        break missingId;
      }

      id = R.id.iv_reservation_details_room_adult;
      ImageView ivReservationDetailsRoomAdult = ViewBindings.findChildViewById(rootView, id);
      if (ivReservationDetailsRoomAdult == null) {
        break missingId;
      }

      id = R.id.txt_reservation_details_room_adult;
      TextView txtReservationDetailsRoomAdult = ViewBindings.findChildViewById(rootView, id);
      if (txtReservationDetailsRoomAdult == null) {
        break missingId;
      }

      id = R.id.iv_reservation_details_room_child;
      ImageView ivReservationDetailsRoomChild = ViewBindings.findChildViewById(rootView, id);
      if (ivReservationDetailsRoomChild == null) {
        break missingId;
      }

      id = R.id.txt_reservation_details_room_child;
      TextView txtReservationDetailsRoomChild = ViewBindings.findChildViewById(rootView, id);
      if (txtReservationDetailsRoomChild == null) {
        break missingId;
      }

      id = R.id.iv_reservation_details_room_infant;
      ImageView ivReservationDetailsRoomInfant = ViewBindings.findChildViewById(rootView, id);
      if (ivReservationDetailsRoomInfant == null) {
        break missingId;
      }

      id = R.id.txt_reservation_details_room_infant;
      TextView txtReservationDetailsRoomInfant = ViewBindings.findChildViewById(rootView, id);
      if (txtReservationDetailsRoomInfant == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed, which is what lets every field carry
      // @NonNull; the root must be a LinearLayout for the cast.
      return new ItemReservationDetailsRoomBinding((LinearLayout) rootView, btnAssignRoom, ivReservationDetailsPhoto, txtReservationDetailsRoomName, txtReservationDetailsRoomDescription, txtReservationDetailsRoomRate, ivReservationDetailsRoomAdult, txtReservationDetailsRoomAdult, ivReservationDetailsRoomChild, txtReservationDetailsRoomChild, ivReservationDetailsRoomInfant, txtReservationDetailsRoomInfant);
    }
    // Maps the failing id to its full resource name, so the message names the view rather than a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
