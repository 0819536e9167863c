/*
 * Runnable that puts the target's FragmentInfo into owner.listener.v when the target is both
 * attached and visible, takes it out otherwise, and calls the g_2 in listener.w only when that
 * step reported a change.
 */
package app.dispatch;

import com.heapanalytics.android.internal.g_2;
import com.heapanalytics.android.internal.n_2;

final public class VisibilityTaskThree implements Runnable {
    public final ViewAttachDispatcher owner;
    public final ViewTarget target;

    public VisibilityTaskThree(ViewAttachDispatcher owner, ViewTarget viewTarget) {
        this.owner = owner;
        this.target = viewTarget;
    }

    public void run() {
        n_2 tracker = this.owner.listener;
        ViewTarget viewTarget = this.target;
        boolean z = false;
        if (viewTarget.isAttached() && viewTarget.isVisible()) {
            z = true;
        }
        // z is reused: first the attached-and-visible test, then whether v changed; a visible but
        // detached target counts as not shown.
        if (z) {
            z = tracker.v.add(viewTarget.getFragmentInfo());
        } else {
            z = tracker.v.remove(viewTarget.getFragmentInfo());
        }
        n_2.b_2 callback = tracker.w;
        if (callback != null && z) {
            ((g_2) callback).a();
        }
    }
}
