package app.databinding3;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Keeps only message and progressBar. The two FrameLayouts and two TextViews passed in are not
 * stored.
 */
public final class ProgressRowBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView message;
  public final ProgressBar progressBar;

  public ProgressRowBinding(ConstraintLayout rootView, TextView message, FrameLayout headerLayout,
      FrameLayout bodyLayout, ProgressBar progressBar, TextView titleText,
      TextView totalText) {
    this.rootView = rootView;
    this.message = message;
    this.progressBar = progressBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
