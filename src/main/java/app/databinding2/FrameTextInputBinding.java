/*
 * Wraps an inflated FrameLayout and its required TextInputLayout child so callers can reach both
 * through typed fields. bind locates the child and builds the holder, and getRoot hands back the
 * frame.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.torvino.littlehotelier.R;

public final class FrameTextInputBinding implements ViewBinding {
  public final FrameLayout frameLayout;

  public final TextInputLayout inputLayout;

  public FrameTextInputBinding(FrameLayout frameLayout, TextInputLayout inputLayout) {
    this.frameLayout = frameLayout;
    this.inputLayout = inputLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return frameLayout;
  }

  /**
   * Searches the root's children for input_layout and throws NullPointerException naming that ID's
   * resource if it is absent. A root that is not a FrameLayout fails the cast with
   * ClassCastException.
   */
  public static FrameTextInputBinding bind(View rootView) {
    int id = R.id.input_layout;
    TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
    if (inputLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FrameTextInputBinding((FrameLayout) rootView, inputLayout);
  }
}
