/*
 * Runnable that, when run, sets foregroundPending to false on the owner it was constructed with.
 */
package app.dispatch;

final public class ClearRunningFlagTask implements Runnable {
    public final HeapActivityTransitionHandler owner;

    public ClearRunningFlagTask(HeapActivityTransitionHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.foregroundPending = false;
    }
}
