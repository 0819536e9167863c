/*
 * Keeps the most recently started activity, taken from lifecycle events, and uses it to show an
 * Accept/Reject dialog whose buttons report the choice through the click listeners.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.AlertDialog;

public final class ActivityTracker implements ReservationViewModel {
  public static ActivityTracker instance = new ActivityTracker();
  public Activity activity = null;

  @Override
  public void onEvent(final HeapEvent event) {
    final Activity eventActivity = (Activity) event.payload;
    switch (event.type) {
      case ACTIVITY_STARTED:
        activity = eventActivity;
        break;
      case ACTIVITY_STOPPED:
        // A stop for any activity other than the current one is ignored, so a newer activity that
        // started before the old one stopped stays current.
        if (activity == eventActivity) {
          activity = null;
        }
        break;
      default:
        break;
    }
  }

  public boolean showConfirmDialog(com.heapanalytics.android.eventdef.l_2 subscribedEvent, String message) {
    // With no started activity there is nothing to attach the dialog to, so no dialog appears and
    // the caller gets false.
    if (activity == null) {
      return false;
    }

    new AlertDialog.Builder(activity)
        .setMessage(message)
        .setNegativeButton("Reject", new NegativeClickListener(this, subscribedEvent))
        .setPositiveButton("Accept", new PositiveClickListener(this, subscribedEvent))
        .create()
        .show();

    return true;
  }

}
