/*
 * Wraps a status bottom sheet whose root is a NonTouchableLinearLayout, with a container, icon and
 * progress bar for each of four states and a close icon. inflate creates the sheet from
 * bottom_sheet_reservation_status and hands it to bind. bind looks up every child by id and passes
 * the results straight to the constructor.
 */
package app.databinding3;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.torvino.littlehotelier.R;
import com.torvino.reservation.utilities.NonTouchableLinearLayout;

public final class LoadingStatesBinding implements ViewBinding {
  private final NonTouchableLinearLayout rootView;

  public final LinearLayout containerConfirmed;
  public final LinearLayout containerCheckedIn;
  public final LinearLayout containerCheckedOut;
  public final LinearLayout containerCancel;
  public final NonTouchableLinearLayout overlay;
  public final ImageView ivConfirmed;
  public final ImageView ivCheckedIn;
  public final ImageView ivCheckedOut;
  public final ImageView ivCancel;
  public final ImageView ivReservationStatusClose;
  public final ProgressBar progressConfirmed;
  public final ProgressBar progressCheckedIn;
  public final ProgressBar progressCheckedOut;
  public final ProgressBar progressCancel;

  /**
   * The status sheet's views: one row, icon and progress bar per status, the touch-blocking
   * overlay and the close icon.
   */
  public LoadingStatesBinding(NonTouchableLinearLayout rootView,
      LinearLayout containerConfirmed, LinearLayout containerCheckedIn,
      LinearLayout containerCheckedOut, LinearLayout containerCancel,
      NonTouchableLinearLayout overlay, ImageView ivConfirmed, ImageView ivCheckedIn,
      ImageView ivCheckedOut, ImageView ivCancel,
      ImageView ivReservationStatusClose, ProgressBar progressConfirmed,
      ProgressBar progressCheckedIn, ProgressBar progressCheckedOut,
      ProgressBar progressCancel) {
    this.rootView = rootView;
    this.containerConfirmed = containerConfirmed;
    this.containerCheckedIn = containerCheckedIn;
    this.containerCheckedOut = containerCheckedOut;
    this.containerCancel = containerCancel;
    // overlay is the root passed by bind, so overlay and getRoot refer to the same view.
    this.overlay = overlay;
    this.ivConfirmed = ivConfirmed;
    this.ivCheckedIn = ivCheckedIn;
    this.ivCheckedOut = ivCheckedOut;
    this.ivCancel = ivCancel;
    this.ivReservationStatusClose = ivReservationStatusClose;
    this.progressConfirmed = progressConfirmed;
    this.progressCheckedIn = progressCheckedIn;
    this.progressCheckedOut = progressCheckedOut;
    this.progressCancel = progressCancel;
  }

  public static LoadingStatesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params for that
    // parent without adding the view. The view is added below only when asked, and that path needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_reservation_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingStatesBinding bind(View rootView) {
    // The root must be a NonTouchableLinearLayout, or this cast throws ClassCastException.
    NonTouchableLinearLayout root = (NonTouchableLinearLayout) rootView;
    // No lookup result is tested for null, so a view missing from the layout leaves its field null
    // instead of failing here. Each result's type is inferred from the matching constructor
    // parameter through the generic return type of findChildViewById.
    return new LoadingStatesBinding(root,
        ViewBindings.findChildViewById(root, R.id.container_confirmed),
        ViewBindings.findChildViewById(root, R.id.container_checked_in),
        ViewBindings.findChildViewById(root, R.id.container_checked_out),
        ViewBindings.findChildViewById(root, R.id.container_cancel),
        root,
        ViewBindings.findChildViewById(root, R.id.iv_confirmed),
        ViewBindings.findChildViewById(root, R.id.iv_checked_in),
        ViewBindings.findChildViewById(root, R.id.iv_checked_out),
        ViewBindings.findChildViewById(root, R.id.iv_cancel),
        ViewBindings.findChildViewById(root, R.id.iv_reservation_status_close),
        ViewBindings.findChildViewById(root, R.id.progress_confirmed),
        ViewBindings.findChildViewById(root, R.id.progress_checked_in),
        ViewBindings.findChildViewById(root, R.id.progress_checked_out),
        ViewBindings.findChildViewById(root, R.id.progress_cancel));
  }

  @Override
  public NonTouchableLinearLayout getRoot() {
    return rootView;
  }
}
