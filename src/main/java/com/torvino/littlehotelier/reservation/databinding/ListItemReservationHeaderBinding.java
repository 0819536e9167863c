/*
 * Binds the header row's type label and count to typed fields. inflate creates the
 * list_item_reservation_header layout and hands its root to bind. bind looks up each child by id,
 * in order, and throws on the first absent one with its resource name, so every public field of a
 * built binding is set. getRoot gives back the LinearLayout root.
 */
package com.torvino.littlehotelier.reservation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvino.littlehotelier.reservation.R;

public final class ListItemReservationHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeaderType;

  @NonNull
  public final TextView tvCount;

  private ListItemReservationHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHeaderType, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.tvHeaderType = tvHeaderType;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemReservationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params for the root, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemReservationHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the explicit addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_reservation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemReservationHeaderBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still names the view that was missing; for example, a layout without
    // tv_count is reported as tv_count.
    missingId: {
      id = R.id.tv_header_type;
      TextView tvHeaderType = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderType == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a LinearLayout.
      return new ListItemReservationHeaderBinding((LinearLayout) rootView, tvHeaderType, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
