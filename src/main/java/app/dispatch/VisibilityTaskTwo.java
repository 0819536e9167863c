/*
 * Runnable that keeps the target's FragmentInfo in owner.listener.v only while the target is
 * attached and visible, notifying the g_2 in listener.w when the add or remove changes v.
 */
package app.dispatch;

import com.heapanalytics.android.internal.g_2;
import com.heapanalytics.android.internal.n_2;

final public class VisibilityTaskTwo implements Runnable {
    public final ViewAttachDispatcher owner;
    public final ViewTarget target;

    public VisibilityTaskTwo(ViewAttachDispatcher owner, ViewTarget viewTarget) {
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
        if (z) {
            z = tracker.v.add(viewTarget.getFragmentInfo());
        } else {
            z = tracker.v.remove(viewTarget.getFragmentInfo());
        }
        n_2.b_2 callback = tracker.w;
        // Nothing is notified when w is null or when v already matched the target's state.
        if (callback != null && z) {
            ((g_2) callback).a();
        }
    }
}
