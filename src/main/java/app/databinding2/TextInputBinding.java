/*
 * Binding whose root view is itself the TextInputLayout, with no child views to look up.
 */
package app.databinding2;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputBinding implements ViewBinding {
  public final TextInputLayout layout;

  public TextInputBinding(TextInputLayout layout) {
    this.layout = layout;
  }

  @Override
  public TextInputLayout getRoot() {
    return layout;
  }

  /**
   * Rejects a null root with a NullPointerException carrying the message "rootView", then casts
   * it; a root that is not a TextInputLayout throws ClassCastException.
   */
  public static TextInputBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new TextInputBinding((TextInputLayout) rootView);
  }
}
