package app.databinding2;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Wraps a single text input layout, stored as given without checks.
 */
public final class TextInputBinding implements ViewBinding {
  public final TextInputLayout layout;

  public TextInputBinding(TextInputLayout layout) {
    this.layout = layout;
  }

  @Override
  public TextInputLayout getRoot() {
    return layout;
  }
}
