package app.databinding2;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Pairs a frame layout with its text input layout; both are stored as given without checks.
 */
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
}
