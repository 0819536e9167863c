/*
 * Holds an error-state row's LinearLayout root with a title and a description text, found under
 * the same ids as the empty-state row's. inflate builds the row and hands its root to bind, which
 * must find both texts or throw. The fields never change afterwards.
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

public final class ListItemErrorStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtDescription;

  private ListItemErrorStateBinding(@NonNull LinearLayout rootView, @NonNull TextView txtTitle, @NonNull TextView txtDescription) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
    this.txtDescription = txtDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemErrorStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root's XML layout parameters are dropped and the row
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemErrorStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout parameters here, and attaching happens only below.
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.list_item_error_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemErrorStateBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup the break skips to the code after this block, with id holding the id that
    // was not found.
    missingId: {
      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      return new ListItemErrorStateBinding((LinearLayout) rootView, txtTitle, txtDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
