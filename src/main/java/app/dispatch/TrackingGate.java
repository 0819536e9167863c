/*
 * Passes messages to the wrapped sink only while tracking is on; TRACKING_ENABLED and
 * TRACKING_DISABLED events flip a flag that starts out true. Messages sent while tracking is off
 * are dropped, not queued.
 */
package app.dispatch;

import com.heapanalytics.android.eventdef.e_2;
import com.heapanalytics.android.internal.EventProtos$Message;

import app.lifecycle.HeapEvent;
import app.lifecycle.HeapEventListener;
import app.lifecycle.MessageSink;

/**
 * TrackingGate sits on top of a MessageSink to disable sending of
 * any events when tracking is turned off.
 *
 */
public final class TrackingGate implements MessageSink, HeapEventListener {

  /**
   * Volatile because onEvent writes it without the lock that send holds.
   */
  public volatile boolean trackingEnabled;

  public MessageSink delegate;

  public TrackingGate(e_2 delegate) {
    this.trackingEnabled = true;
    this.delegate = delegate;
  }

  @Override public final void onEvent(HeapEvent event) {
    switch (event.type) {
      case TRACKING_ENABLED:
        trackingEnabled = true;
        break;
      case TRACKING_DISABLED:
        trackingEnabled = false;
        break;
      default:
        break;
    }
  }

  @Override public final synchronized void send(EventProtos$Message message) {
    if (!trackingEnabled) {
      return;
    }
    delegate.send(message);
  }

  @Override public final synchronized void shutdown() {
    // A null delegate makes shutdown do nothing.
    if (delegate != null) {
      delegate.shutdown();
    }
  }
}
