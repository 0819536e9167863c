/*
 * Process-wide executor that hands work to the main thread. getInstance lazily creates one shared
 * instance, and EXECUTOR forwards each runnable to that instance's delegate executor.
 * postToMainThread instead posts through a handler on the main Looper that is built on first use.
 */
package app.threading;

import android.os.Looper;

import executors.BaseExecutor;

import java.util.concurrent.Executor;

public final class MainThreadExecutor extends BaseExecutor {
    public MainHandler delegate = new MainHandler();
    public static volatile MainThreadExecutor instance;
    /**
     * Looks up the singleton on every call, so replacing the public delegate field redirects later
     * runnables.
     */
    public static final Executor EXECUTOR = new Executor() {
        @Override
        public final void execute(Runnable runnable) {
            MainThreadExecutor.getInstance().delegate.executor.execute(runnable);
        }
    };

    /**
     * Double-checked locking: the volatile field gives a lock-free fast path once it is set, and
     * the recheck inside the lock keeps racing first callers from creating two instances.
     */
    public static MainThreadExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadExecutor.class) {
            if (instance == null) {
                instance = new MainThreadExecutor();
            }
        }
        return instance;
    }

    // Lazily creates the main-thread handler under the delegate's lock before posting.
    public final void postToMainThread(Runnable runnable) {
        MainHandler mainHandler = this.delegate;
        if (mainHandler.handler == null) {
            synchronized (mainHandler.lock) {
                // The recheck under the lock stops two callers that both saw null from each
                // building a handler.
                if (mainHandler.handler == null) {
                    mainHandler.handler = MainHandler.createHandler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.handler.post(runnable);
    }
}
