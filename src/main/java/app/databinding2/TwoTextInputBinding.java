/*
 * Groups a ConstraintLayout root with two TextInputLayouts. There is no bind method here, so
 * instances come only from the constructor, which stores the three views without checks.
 */
package app.databinding2;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

public final class TwoTextInputBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextInputLayout firstLayout;

  public final TextInputLayout secondLayout;

  public TwoTextInputBinding(ConstraintLayout rootView, TextInputLayout firstLayout, TextInputLayout secondLayout) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
  }

  /**
   * The root stays private and is reachable only through this method.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
