/*
 * Binds a room line of a reservation, an icon and a text, to typed fields. inflate creates
 * list_item_reservation_room and passes the root to bind. bind looks up the icon and then the text
 * by id and throws, naming the id, on the first one absent. A built binding therefore never holds
 * a null field, and getRoot returns the LinearLayout root.
 */
package com.torvino.littlehotelier.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvino.littlehotelier.reservation.R;

public final class ListItemReservationRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRoomInfo;

  @NonNull
  public final TextView tvRoomInfo;

  private ListItemReservationRoomBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRoomInfo, @NonNull TextView tvRoomInfo) {
    this.rootView = rootView;
    this.ivRoomInfo = ivRoomInfo;
    this.tvRoomInfo = tvRoomInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemReservationRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemReservationRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done by addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_reservation_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemReservationRoomBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still names the view that was not found; for example, a missing
    // tv_room_info is reported by that name.
    missingId: {
      id = R.id.iv_room_info;
      ImageView ivRoomInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomInfo == null) {
        break missingId;
      }

      id = R.id.tv_room_info;
      TextView tvRoomInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new ListItemReservationRoomBinding((LinearLayout) rootView, ivRoomInfo, tvRoomInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
