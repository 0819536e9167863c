/*
 * Holds a row of three texts under a LinearLayout root: from, to and nights. inflate builds the
 * row from its layout and passes it to bind, which looks the three up in that order and throws on
 * the first one absent. The fields are assigned once and never change.
 */
package com.torvino.littlehotelier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvino.littlehotelier.R;

public final class ListItemTextDateRangeBody2SecondaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtFrom;

  @NonNull
  public final TextView txtTo;

  @NonNull
  public final TextView txtNights;

  private ListItemTextDateRangeBody2SecondaryBinding(@NonNull LinearLayout rootView, @NonNull TextView txtFrom, @NonNull TextView txtTo, @NonNull TextView txtNights) {
    this.rootView = rootView;
    this.txtFrom = txtFrom;
    this.txtTo = txtTo;
    this.txtNights = txtNights;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTextDateRangeBody2SecondaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTextDateRangeBody2SecondaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters at this step; attachToParent true with a null
    // parent throws at addView below.
    View root = inflater.inflate(R.layout.list_item_text_date_range_body_2_secondary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTextDateRangeBody2SecondaryBinding bind(@NonNull View rootView) {
    int id;
    // Example: if txt_to is absent, id holds R.id.txt_to when the break fires, and the message
    // names that resource even if txt_nights is absent too.
    missingId: {
      id = R.id.txt_from;
      TextView txtFrom = ViewBindings.findChildViewById(rootView, id);
      if (txtFrom == null) {
        break missingId;
      }

      id = R.id.txt_to;
      TextView txtTo = ViewBindings.findChildViewById(rootView, id);
      if (txtTo == null) {
        break missingId;
      }

      id = R.id.txt_nights;
      TextView txtNights = ViewBindings.findChildViewById(rootView, id);
      if (txtNights == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new ListItemTextDateRangeBody2SecondaryBinding((LinearLayout) rootView, txtFrom, txtTo, txtNights);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
