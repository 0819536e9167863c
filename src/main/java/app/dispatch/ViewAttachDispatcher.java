/*
 * Delivers a ViewTarget to listener once its view is in a window. If the view already has a window
 * token, delivery is posted to the main looper; otherwise a one-shot attach listener delivers on
 * the first attach and removes itself. Either way the target goes to listener.b when listener.A is
 * false and is added to listener.y when it is true. A target whose getView() returns null is
 * dropped.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.heapanalytics.android.internal.n_2;

public final class ViewAttachDispatcher {
    public final n_2 listener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ViewAttachDispatcher(n_2 listener) {
        this.listener = listener;
    }

    public final void dispatchWhenAttached(final ViewTarget target) {
        final View view = target.getView();
        if (view != null) {
            if (view.getWindowToken() != null) {
                this.mainHandler.post(new Runnable() {
                    public void run() {
                        n_2 tracker = ViewAttachDispatcher.this.listener;
                        if (!tracker.A) {
                            tracker.b(target);
                        } else {
                            tracker.y.add(target);
                        }
                    }
                });
                return;
            }
            // Not attached yet: dispatch once the view reaches a window.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View attachedView) {
                    try {
                        n_2 tracker = ViewAttachDispatcher.this.listener;
                        if (!tracker.A) {
                            tracker.b(target);
                        } else {
                            tracker.y.add(target);
                        }
                    } finally {
                        // Removal sits in finally so the listener goes away even when delivery
                        // throws, and a later re-attach cannot deliver the target again.
                        view.removeOnAttachStateChangeListener(this);
                    }
                }

                // A detach before any attach is ignored; the listener stays registered until the
                // first attach.
                public void onViewDetachedFromWindow(View detachedView) {
                }
            });
        }
    }
}
