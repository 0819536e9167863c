package app.lifecycle;

import java.util.Arrays;
import java.util.concurrent.ThreadFactory;

/**
 * A thread factory whose threads pass unhandled errors on to {@link ErrorReporter}.
 */
public final class TracingThreadFactory implements ThreadFactory {
  @Override
  public Thread newThread(final Runnable runnable) {
    // Create (and trim) the stack trace for the thread creation site.
    final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
    // This drops the first element of the captured trace. For example, a trace of 6 frames keeps
    // 5.
    final StackTraceElement[] trace = Arrays.copyOfRange(stackTrace, 1, stackTrace.length);
    // The thread is returned unstarted; the caller must start it.
    return new Thread(new TracingRunnable(runnable, trace));
  }
}
