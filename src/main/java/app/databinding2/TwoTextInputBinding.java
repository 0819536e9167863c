package app.databinding2;

import binding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds two text input layouts, stored as given with no null checks.
 */
public final class TwoTextInputBinding implements ViewBinding {
  public final TextInputLayout firstLayout;

  public final TextInputLayout secondLayout;

  public TwoTextInputBinding(TextInputLayout firstLayout, TextInputLayout secondLayout) {
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
  }

}
