/*
 * Gives callers direct references to an extras row's two text buttons under its LinearLayout root,
 * so they need no repeated lookups. It is built only through bind, from a view that was already
 * inflated, because there is no inflate method.
 */
package com.torvino.littlehotelier.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvino.littlehotelier.R;

public final class ListItemAddExtrasBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView btnAddNewExtra;

  public final TextView btnAddAnotherExtra;

  private ListItemAddExtrasBinding(LinearLayout rootView, TextView btnAddNewExtra, TextView btnAddAnotherExtra) {
    this.rootView = rootView;
    this.btnAddNewExtra = btnAddNewExtra;
    this.btnAddAnotherExtra = btnAddAnotherExtra;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListItemAddExtrasBinding bind(View rootView) {
    int id;
    // When a view is missing, the break leaves this block with id still holding the id just
    // searched, so the exception below names exactly that view.
    missingId: {
      id = R.id.btn_add_new_extra;
      TextView btnAddNewExtra = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewExtra == null) {
        break missingId;
      }

      id = R.id.btn_add_another_extra;
      TextView btnAddAnotherExtra = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAnotherExtra == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ListItemAddExtrasBinding((LinearLayout) rootView, btnAddNewExtra, btnAddAnotherExtra);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
