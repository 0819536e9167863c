/*
 * Holds typed references to a room type row's two TextViews and its ImageView, found with plain
 * findViewById on an existing root.
 */
package com.torvino.littlehotelier.reservation.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.torvino.littlehotelier.reservation.R;

/**
 * Binding of one room type row of the room type picker: its name, its availability and its photo.
 */
public final class AvailableRoomTypeListItemBinding implements ViewBinding {
  /**
   * Typed as plain View, so bind accepts a root of any class without a cast.
   */
  private final View rootView;

  public final TextView tvAvailableRoomType;

  public final TextView tvAvailableRooms;

  public final ImageView ivAvailableRoomPhoto;

  private AvailableRoomTypeListItemBinding(View rootView, TextView tvAvailableRoomType, TextView tvAvailableRooms, ImageView ivAvailableRoomPhoto) {
    this.rootView = rootView;
    this.tvAvailableRoomType = tvAvailableRoomType;
    this.tvAvailableRooms = tvAvailableRooms;
    this.ivAvailableRoomPhoto = ivAvailableRoomPhoto;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static AvailableRoomTypeListItemBinding bind(View rootView) {
    // No null checks are made here, so a field is null when its id is absent. findViewById also
    // tests rootView itself, so the root may match one of the ids.
    return new AvailableRoomTypeListItemBinding(rootView,
        rootView.findViewById(R.id.tv_available_room_type),
        rootView.findViewById(R.id.tv_available_rooms),
        rootView.findViewById(R.id.iv_available_room_photo));
  }
}
