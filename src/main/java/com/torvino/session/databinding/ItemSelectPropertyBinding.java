/*
 * Binds one property row of layout item_select_property to its name text, and checks that the text
 * view exists before building the binding.
 */
package com.torvino.session.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.torvino.littlehotelier.session.R;

/**
 * View binding of layout item_select_property: one property row with its name.
 */
public final class ItemSelectPropertyBinding implements ViewBinding {
  private final View rootView;

  public final TextView tvPropertyName;

  private ItemSelectPropertyBinding(View rootView, TextView tvPropertyName) {
    this.rootView = rootView;
    this.tvPropertyName = tvPropertyName;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemSelectPropertyBinding bind(View rootView) {
    TextView tvPropertyName = rootView.findViewById(R.id.tv_property_name);
    // A row layout without tv_property_name fails here with a NullPointerException naming the id,
    // instead of returning a binding with a null field.
    if (tvPropertyName == null) {
      throw new NullPointerException("Missing required view with ID: tv_property_name");
    }
    return new ItemSelectPropertyBinding(rootView, tvPropertyName);
  }
}
