/*
 * Turns Android activity lifecycle callbacks into events posted on EventBus, each carrying the
 * Activity as payload. Every callback first calls sessionTracker.c() and then posts the matching
 * EventType; saving instance state only calls c() and posts nothing. Stopping goes through
 * dispatchStopped, which posts a payload-less CONFIGURATION_CHANGE_STARTED event before
 * ACTIVITY_STOPPED when the activity is stopping for a configuration change. Each lifecycle
 * callback catches any Throwable other than ThreadDeath and hands it to ErrorReporter.reportFatal,
 * so failures do not propagate into the framework's callback.
 */
package app.dispatch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.events.EventBus;
import app.lifecycle.ErrorReporter;
import app.lifecycle.HeapEvent;
import app.lifecycle.HeapEvent.EventType;
import com.heapanalytics.android.internal.l_2;

public final class LifecycleForwarder implements Application.ActivityLifecycleCallbacks {
    public final l_2 sessionTracker;

    public LifecycleForwarder(l_2 sessionTracker) {
        this.sessionTracker = sessionTracker;
    }

    /**
     * Has no guard of its own: only onActivityStopped wraps it, so other callers receive any
     * exception it throws.
     */
    public final void dispatchStopped(Activity activity) {
        this.sessionTracker.c();
        if (activity.isChangingConfigurations()) {
            EventBus.post(new HeapEvent(EventType.CONFIGURATION_CHANGE_STARTED));
        }
        HeapEvent heapEvent = new HeapEvent(EventType.ACTIVITY_STOPPED);
        heapEvent.payload = activity;
        EventBus.post(heapEvent);
    }

    public final void onActivityResumed(Activity activity) {
        try {
            this.sessionTracker.c();
            HeapEvent heapEvent = new HeapEvent(EventType.ACTIVITY_RESUMED);
            heapEvent.payload = activity;
            EventBus.post(heapEvent);
        } catch (ThreadDeath e) {
            throw e;
        } catch (Throwable th) {
            ErrorReporter.reportFatal(th);
        }
    }

    public final void onActivityPaused(Activity activity) {
        try {
            this.sessionTracker.c();
            HeapEvent heapEvent = new HeapEvent(EventType.ACTIVITY_PAUSED);
            heapEvent.payload = activity;
            EventBus.post(heapEvent);
        } catch (ThreadDeath e) {
            throw e;
        } catch (Throwable th) {
            ErrorReporter.reportFatal(th);
        }
    }

    public final void onActivityStarted(Activity activity) {
        try {
            this.sessionTracker.c();
            HeapEvent heapEvent = new HeapEvent(EventType.ACTIVITY_STARTED);
            heapEvent.payload = activity;
            EventBus.post(heapEvent);
        } catch (ThreadDeath e) {
            throw e;
        } catch (Throwable th) {
            ErrorReporter.reportFatal(th);
        }
    }

    /**
     * Only c() runs here; the Bundle is not read and no event is posted.
     */
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        try {
            this.sessionTracker.c();
        } catch (ThreadDeath e) {
            throw e;
        } catch (Throwable th) {
            ErrorReporter.reportFatal(th);
        }
    }

    public final void onActivityStopped(Activity activity) {
        try {
            dispatchStopped(activity);
        } catch (ThreadDeath e) {
            throw e;
        } catch (Throwable th) {
            ErrorReporter.reportFatal(th);
        }
    }

    public final void onActivityCreated(Activity activity, Bundle bundle) {
        try {
            this.sessionTracker.c();
            HeapEvent heapEvent = new HeapEvent(EventType.ACTIVITY_CREATED);
            heapEvent.payload = activity;
            EventBus.post(heapEvent);
        } catch (ThreadDeath e) {
            throw e;
        } catch (Throwable th) {
            ErrorReporter.reportFatal(th);
        }
    }

    public final void onActivityDestroyed(Activity activity) {
        try {
            this.sessionTracker.c();
            HeapEvent heapEvent = new HeapEvent(EventType.ACTIVITY_DESTROYED);
            heapEvent.payload = activity;
            EventBus.post(heapEvent);
        } catch (ThreadDeath e) {
            throw e;
        } catch (Throwable th) {
            ErrorReporter.reportFatal(th);
        }
    }
}
