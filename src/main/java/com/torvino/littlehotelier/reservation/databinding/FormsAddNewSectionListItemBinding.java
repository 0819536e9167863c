/*
 * Binds the two TextViews of an add-section row to typed fields. It checks tv_add_section first
 * and tv_optional second, and throws a NullPointerException naming the first one missing.
 */
package com.torvino.littlehotelier.reservation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvino.littlehotelier.reservation.R;

/**
 * Built only through bind from an already inflated root, since the constructor is private.
 */
public final class FormsAddNewSectionListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvAddSection;

  public final TextView tvOptional;

  private FormsAddNewSectionListItemBinding(LinearLayout rootView, TextView tvAddSection, TextView tvOptional) {
    this.rootView = rootView;
    this.tvAddSection = tvAddSection;
    this.tvOptional = tvOptional;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FormsAddNewSectionListItemBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that could not be
    // found.
    missingId: {
      id = R.id.tv_add_section;
      TextView tvAddSection = ViewBindings.findChildViewById(rootView, id);
      if (tvAddSection == null) {
        break missingId;
      }

      id = R.id.tv_optional;
      TextView tvOptional = ViewBindings.findChildViewById(rootView, id);
      if (tvOptional == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout.
      return new FormsAddNewSectionListItemBinding((LinearLayout) rootView, tvAddSection, tvOptional);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
