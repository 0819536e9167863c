/*
 * Holds the five views of the room row, found under a root given to bind. bind is the only way to
 * build it, and getRoot returns that same root.
 */
package com.torvino.littlehotelier.reservation.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.torvino.littlehotelier.reservation.R;

/**
 * Binding of the room row at the top of the rate picker: room type, photo, dates and nights.
 */
public final class RatesPickerRoomInfoListItemBinding implements ViewBinding {
  /**
   * Typed as a plain View, so bind needs no cast and accepts any root.
   */
  private final View rootView;

  public final TextView tvReservationDetailsRoomName;

  public final TextView tvReservationDetailsCheckInDate;

  public final TextView tvReservationDetailsCheckOutDate;

  public final TextView tvReservationDetailsNights;

  public final ImageView ivReservationDetailsPhoto;

  /**
   * Arguments come in the order bind passes them: name, check-in, check-out, nights, photo.
   */
  private RatesPickerRoomInfoListItemBinding(View rootView, TextView roomName, TextView checkIn,
      TextView checkOut, TextView nights, ImageView photo) {
    this.rootView = rootView;
    this.tvReservationDetailsRoomName = roomName;
    this.tvReservationDetailsCheckInDate = checkIn;
    this.tvReservationDetailsCheckOutDate = checkOut;
    this.tvReservationDetailsNights = nights;
    this.ivReservationDetailsPhoto = photo;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * findViewById searches the root and its descendants and returns null for an absent id. No id is
   * checked here, so such a field stays null instead of bind throwing.
   */
  public static RatesPickerRoomInfoListItemBinding bind(View rootView) {
    // Each result is cast to its parameter type through findViewById's generic return, so a view
    // of another class under one of these ids throws ClassCastException.
    return new RatesPickerRoomInfoListItemBinding(rootView,
        rootView.findViewById(R.id.tv_reservation_details_room_name),
        rootView.findViewById(R.id.tv_reservation_details_check_in_date),
        rootView.findViewById(R.id.tv_reservation_details_check_out_date),
        rootView.findViewById(R.id.tv_reservation_details_nights),
        rootView.findViewById(R.id.iv_reservation_details_photo));
  }
}
