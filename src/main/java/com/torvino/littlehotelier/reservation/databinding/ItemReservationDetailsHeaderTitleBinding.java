/*
 * Binds the title and subtitle TextViews of a header title row. inflate produces the layout, with
 * or without a parent, and passes its root to bind. bind checks the title id before the subtitle
 * id and throws a NullPointerException naming whichever is missing first.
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

public final class ItemReservationDetailsHeaderTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtReservationDetailsTitle;

  @NonNull
  public final TextView txtReservationDetailsSubtitle;

  private ItemReservationDetailsHeaderTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView txtReservationDetailsTitle, @NonNull TextView txtReservationDetailsSubtitle) {
    this.rootView = rootView;
    this.txtReservationDetailsTitle = txtReservationDetailsTitle;
    this.txtReservationDetailsSubtitle = txtReservationDetailsSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReservationDetailsHeaderTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root carries no parent-made LayoutParams
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReservationDetailsHeaderTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is present, it only supplies LayoutParams here. Attaching is left to the next
    // step, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_reservation_details_header_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReservationDetailsHeaderTitleBinding bind(@NonNull View rootView) {
    int id;
    // If the title view is missing, the subtitle is never looked up and the message names
    // txt_reservation_details_title.
    missingId: {
      id = R.id.txt_reservation_details_title;
      TextView txtReservationDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtReservationDetailsTitle == null) {
        break missingId;
      }

      id = R.id.txt_reservation_details_subtitle;
      TextView txtReservationDetailsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtReservationDetailsSubtitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ItemReservationDetailsHeaderTitleBinding((LinearLayout) rootView, txtReservationDetailsTitle, txtReservationDetailsSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
