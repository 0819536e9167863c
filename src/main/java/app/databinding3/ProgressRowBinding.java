package app.databinding3;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Keeps only message and progressBar. The two FrameLayouts and two TextViews passed in are not
 * stored.
 */
public final class ProgressRowBinding implements z4.a_2 {
  public final TextView message;
  public final ProgressBar progressBar;

  public ProgressRowBinding(TextView message, FrameLayout headerLayout,
      FrameLayout bodyLayout, ProgressBar progressBar, TextView titleText,
      TextView totalText) {
    this.message = message;
    this.progressBar = progressBar;
  }
}
