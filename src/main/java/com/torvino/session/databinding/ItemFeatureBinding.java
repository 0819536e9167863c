/*
 * Gives one feature page of layout item_feature typed access to its image, title, description and
 * action button. bind finds each view by id under the page's root.
 */
package com.torvino.session.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.torvino.littlehotelier.session.R;

/**
 * View binding of layout item_feature: one what's-new page.
 */
public final class ItemFeatureBinding implements ViewBinding {
  private final View rootView;

  public final ImageView image;
  public final TextView txtTitle;
  public final TextView txtDescription;
  public final MaterialButton btnAction;

  private ItemFeatureBinding(View rootView, ImageView image, TextView txtTitle, TextView txtDescription,
      MaterialButton btnAction) {
    this.rootView = rootView;
    this.image = image;
    this.txtTitle = txtTitle;
    this.txtDescription = txtDescription;
    this.btnAction = btnAction;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemFeatureBinding bind(View rootView) {
    // No check follows these lookups, so a page layout missing one of these ids yields a binding
    // whose matching field is null.
    return new ItemFeatureBinding(rootView,
        rootView.<ImageView>findViewById(R.id.image),
        rootView.<TextView>findViewById(R.id.txt_title),
        rootView.<TextView>findViewById(R.id.txt_description),
        rootView.<MaterialButton>findViewById(R.id.btn_action));
  }
}
