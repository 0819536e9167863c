package app.databinding3;

import com.google.android.material.textfield.TextInputLayout;

/**
 * inputLayout is assigned the second argument. The first argument is not stored.
 */
public final class InputBinding implements z4.a_2 {
  public final TextInputLayout inputLayout;

  public InputBinding(TextInputLayout inputLayout, TextInputLayout input) {
    this.inputLayout = input;
  }
}
