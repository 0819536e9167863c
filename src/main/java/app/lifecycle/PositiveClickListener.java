/*
 * Handles the Accept button of the dialog ActivityTracker builds: it records the click, then
 * dispatches an ALERT_DIALOG_POS_BUTTON_SELECTED event carrying the event given at construction.
 */
package app.lifecycle;

import android.content.DialogInterface;

import events.EventDispatcher;

import com.heapanalytics.android.internal.HeapInternal;

public final class PositiveClickListener implements DialogInterface.OnClickListener {
  public final ActivityTracker tracker;
  public final Object event;

  public PositiveClickListener(ActivityTracker tracker, com.heapanalytics.android.eventdef.l_2 event) {
    this.tracker = tracker;
    this.event = event;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    HeapInternal.capture_android_content_DialogInterface_OnClickListener_onClick(dialog, which);
    // Dispatch failures go to ErrorReporter instead of escaping into the dialog's click handling;
    // ThreadDeath is rethrown so the thread can still stop.
    try {
      HeapEvent heapEvent = new HeapEvent(HeapEvent.EventType.ALERT_DIALOG_POS_BUTTON_SELECTED);
      heapEvent.payload = event;
      EventDispatcher.dispatch(heapEvent);
    } catch (ThreadDeath threadDeath) {
      throw threadDeath;
    } catch (Throwable throwable) {
      ErrorReporter.reportFatal(throwable);
    }
  }

}
