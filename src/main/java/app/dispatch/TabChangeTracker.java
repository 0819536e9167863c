/*
 * Wraps a TabHost's change listener: each tab change is first passed to the wrapped listener, then
 * recorded as a click event built from the current tab view with the tab name attached. Any
 * failure while recording goes to ErrorReporter instead of reaching the caller, except
 * ThreadDeath, which is rethrown.
 */
package app.dispatch;

import android.widget.TabHost;

import app.lifecycle.ErrorReporter;

import com.heapanalytics.android.internal.EventProtos$Event;
import com.heapanalytics.android.internal.EventProtos$Message;
import com.heapanalytics.android.internal.EventProtos$ViewInfo;
import com.heapanalytics.android.internal.e_2;
import com.heapanalytics.android.internal.l_2;
import com.heapanalytics.android.internal.x_2;

/**
 * A tab change listener that records an event and chains to another listener for state change
 *
 */
public final class TabChangeTracker implements TabHost.OnTabChangeListener {
  public final TabHost tabHost;
  public final TabHost.OnTabChangeListener tabListener;
  public final e_2 heapInstance;
  public final TrackerConfig trackerConfig;

  public TabChangeTracker(
      TabHost tabHost, TabHost.OnTabChangeListener tabListener,
      e_2 heapInstance, DefaultTrackerConfig trackerConfig) {
    this.tabHost = tabHost;
    this.tabListener = tabListener;
    this.heapInstance = heapInstance;
    this.trackerConfig = trackerConfig;
    }

  /**
   * Records the tab selection event.
   */
  public final void recordTabSelection(String tabName) {
    if (ErrorReporter.disabled) {
      return;
    }

    x_2 heap = (x_2) heapInstance;
    l_2 state = heap.c;
    // Nothing is recorded when state.v is set or when heap.k() returns true; state.c() runs
    // whenever state.v is false, before the k() check.
    if (!state.v) {
      state.c();
      if (!heap.k()) {
        EventProtos$Message.a_2 message = heap.b.i(EventProtos$Message.b_2.EVENT);
        EventProtos$ViewInfo.a_2 viewInfo = heap.f(tabHost.getCurrentTabView(), true);
        viewInfo.g();
        EventProtos$ViewInfo.y(viewInfo.w, tabName);
        // The view info goes into a Click, the Click into the Event, and the Event into the
        // message, which is then passed to heap.a.b.
        EventProtos$Event.b_2 event = message.i().r();
        EventProtos$Event.Click.a_2 click = message.i().D().r();
        click.i(viewInfo);
        event.j(click.e());
        message.j(event.e());
        heap.a.b(message.e());
      }
    }
  }

  /**
   * TabListener method. Delegates to the original tab listener, then records the tab selection
   * event.
   */
  @Override public final void onTabChanged(String arg) {
    if (tabListener != null) {
      tabListener.onTabChanged(arg);
    }

    try {
      recordTabSelection(arg);
    } catch (ThreadDeath t) {
      throw t;
    } catch (Throwable t) {
      ErrorReporter.reportFatal(t);
    }
  }
}
