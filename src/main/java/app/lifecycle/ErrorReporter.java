package app.lifecycle;

import android.util.Log;

import app.dispatch.CrashDispatcher;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ErrorReporter {
  public static final AtomicBoolean handling = new AtomicBoolean(false);

  public static volatile boolean disabled = false;

  public static ErrorListener listener;
  public static MessageSink sink;

  /**
   * Logs an unhandled throwable, shuts down the message sink, disables Heap and passes the throwable on to the crash
   * dispatcher. Only the first call has any effect.
   */
  public static void reportFatal(final Throwable throwable) {
    try {
      // Only the first unhandled error is handled.
      if (!handling.compareAndSet(false, true)) {
        return;
      }

      // The message is logged before any cleanup, so the cause is recorded even if a later step
      // throws.
      Log.e("Heap", "Disabling Heap due to unhandled exception/error:\n" + Log.getStackTraceString(throwable));

      // Shut down the message sink (if present).
      if (sink != null) {
        sink.shutdown();
      }

      // Disable Heap.
      disabled = true;

      // Report the crash.
      ((CrashDispatcher) listener).report(throwable);
    } catch (final ThreadDeath threadDeath) {
      throw threadDeath;
    } catch (final Throwable ignored) {
      // Don't mask the original error, if cleanup midway fails.
    }
  }

  public interface ErrorListener {
  }
}
