package app.databinding3;

import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.torvino.reservation.utilities.NonTouchableLinearLayout;

public final class LoadingStatesBinding implements ViewBinding {
  private final NonTouchableLinearLayout rootView;

  public final LinearLayout emptyRow;
  public final LinearLayout errorRow;
  public final LinearLayout loadingRow;
  public final LinearLayout contentRow;
  public final NonTouchableLinearLayout overlay;
  public final ImageView emptyIcon;
  public final ImageView errorIcon;
  public final ImageView loadingIcon;
  public final ImageView contentIcon;
  public final ImageView overlayIcon;
  public final ProgressBar emptyProgress;
  public final ProgressBar errorProgress;
  public final ProgressBar loadingProgress;
  public final ProgressBar contentProgress;

  /**
   * Fields are assigned by position, not by parameter name. For example, emptyRow takes errorRow
   * and contentRow takes emptyRow. The first overlay argument is not stored; overlay takes
   * overlay2.
   */
  public LoadingStatesBinding(NonTouchableLinearLayout overlay,
      LinearLayout errorRow, LinearLayout loadingRow,
      LinearLayout contentRow, LinearLayout emptyRow,
      NonTouchableLinearLayout overlay2, ImageView errorIcon, ImageView loadingIcon,
      ImageView contentIcon, ImageView emptyIcon,
      ImageView imageView, ProgressBar errorProgress,
      ProgressBar loadingProgress, ProgressBar contentProgress,
      ProgressBar emptyProgress) {
    this.rootView = overlay;
    this.emptyRow = errorRow;
    this.errorRow = loadingRow;
    this.loadingRow = contentRow;
    this.contentRow = emptyRow;
    this.overlay = overlay2;
    this.emptyIcon = errorIcon;
    this.errorIcon = loadingIcon;
    this.loadingIcon = contentIcon;
    this.contentIcon = emptyIcon;
    this.overlayIcon = imageView;
    this.emptyProgress = errorProgress;
    this.errorProgress = loadingProgress;
    this.loadingProgress = contentProgress;
    this.contentProgress = emptyProgress;
  }

  @Override
  public NonTouchableLinearLayout getRoot() {
    return rootView;
  }
}
