/*
 * Runnable that adds the target's FragmentInfo to owner.listener.v when listener.x.a(target) is
 * true and removes it otherwise, then calls the g_2 held in listener.w only if that add or remove
 * reported a change.
 */
package app.dispatch;

import com.heapanalytics.android.internal.g_2;
import com.heapanalytics.android.internal.n_2;

final public class VisibilityTaskOne implements Runnable {
    public final ViewAttachDispatcher owner;
    public final ViewTarget target;

    public VisibilityTaskOne(ViewAttachDispatcher owner, ViewTarget viewTarget) {
        this.owner = owner;
        this.target = viewTarget;
    }

    public void run() {
        n_2 tracker = this.owner.listener;
        ViewTarget viewTarget = this.target;
        boolean changed;
        if (tracker.x.a(viewTarget)) {
            changed = tracker.v.add(viewTarget.getFragmentInfo());
        } else {
            changed = tracker.v.remove(viewTarget.getFragmentInfo());
        }
        n_2.b_2 callback = tracker.w;
        // A null w skips notification; adding an info already present returns false and skips it
        // too.
        if (callback != null && changed) {
            ((g_2) callback).a();
        }
    }
}
