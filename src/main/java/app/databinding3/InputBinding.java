/*
 * Holds a constraint root and two TextInputLayouts, with no lookups or bindings.
 */
package app.databinding3;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

public final class InputBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextInputLayout inputLayout;

  public final TextInputLayout dropdownList;

  public InputBinding(ConstraintLayout rootView, TextInputLayout inputLayout, TextInputLayout input) {
    this.rootView = rootView;
    // The input argument becomes the inputLayout field, and the inputLayout argument becomes
    // dropdownList.
    this.inputLayout = input;
    this.dropdownList = inputLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
