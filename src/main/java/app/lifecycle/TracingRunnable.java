/*
 * Wraps a runnable so an uncaught failure is reported to ErrorReporter together with the stack
 * where the wrapper was created.
 */
package app.lifecycle;

/** A runnable delegator, which reports unhandled errors to {@link ErrorReporter}. */
public final class TracingRunnable implements Runnable {
  public final Runnable delegate;
  public final StackTraceElement[] stackTrace;

  public TracingRunnable(final Runnable delegate, final StackTraceElement[] stackTrace) {
    this.delegate = delegate;
    this.stackTrace = stackTrace;
  }

  @Override
  public void run() {
    try {
      delegate.run();
    } catch (final ThreadDeath threadDeath) {
      throw threadDeath;
    } catch (final Throwable throwable) {
      // A bare Throwable carrying the creation stack is added as suppressed, so the report shows
      // both where the task failed and where it was created.
      final Throwable throwableWithCreationStack = new Throwable();
      throwableWithCreationStack.setStackTrace(stackTrace);
      throwable.addSuppressed(throwableWithCreationStack);
      ErrorReporter.reportFatal(throwable);
    }
  }
}
