/*
 * Per-object record of a current and previous index/value pair, looked up through the static
 * WeakHashMap instances, whose entries disappear once their key object is no longer strongly
 * reachable.
 */
package app.dispatch;

import java.util.WeakHashMap;

public final class TrackedState {
    public static final WeakHashMap instances = new WeakHashMap();
    public Object currentValue = null;
    public boolean fresh = true;
    public boolean paused = false;
    public boolean pending = false;
    public Object previousValue = null;
    public int currentIndex = 0;
    public int previousIndex = -1;

    /**
     * Shifts current into previous, then stores the new pair and clears fresh and paused; on a new
     * state, advance(3, x) leaves previousIndex 0 and currentIndex 3.
     */
    public final void advance(int i, Object obj) {
        this.previousIndex = this.currentIndex;
        this.previousValue = this.currentValue;
        this.currentIndex = i;
        this.currentValue = obj;
        this.fresh = false;
        this.paused = false;
    }

    /**
     * Returns null when obj has no entry.
     */
    public static TrackedState find(Object obj) {
        return (TrackedState) instances.get(obj);
    }

    public final int getPreviousIndex() {
        return this.previousIndex;
    }

    public final boolean isPaused() {
        return this.paused;
    }

    public final boolean isFresh() {
        return this.fresh;
    }
}
