package com.torvino.littlehotelier.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvino.littlehotelier.R;

public final class ListItemTextDateRangeBody2SecondaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtFrom;

  @NonNull
  public final TextView txtNights;

  @NonNull
  public final TextView txtTo;

  private ListItemTextDateRangeBody2SecondaryBinding(@NonNull LinearLayout rootView, @NonNull TextView txtFrom,
      @NonNull TextView txtNights, @NonNull TextView txtTo) {
    this.rootView = rootView;
    this.txtFrom = txtFrom;
    this.txtNights = txtNights;
    this.txtTo = txtTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTextDateRangeBody2SecondaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_from;
      TextView txtFrom = ViewBindings.findChildViewById(rootView, id);
      if (txtFrom == null) {
        break missingId;
      }

      id = R.id.txt_nights;
      TextView txtNights = ViewBindings.findChildViewById(rootView, id);
      if (txtNights == null) {
        break missingId;
      }

      id = R.id.txt_to;
      TextView txtTo = ViewBindings.findChildViewById(rootView, id);
      if (txtTo == null) {
        break missingId;
      }

      return new ListItemTextDateRangeBody2SecondaryBinding((LinearLayout) rootView, txtFrom, txtNights, txtTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
