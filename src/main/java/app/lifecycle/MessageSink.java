/*
 * Interface for sending protobuf messages; ErrorReporter calls shutdown on it after a fatal error.
 */
package app.lifecycle;

import com.heapanalytics.android.internal.EventProtos$Message;

public interface MessageSink {
  void send(final EventProtos$Message message);

  void shutdown();
}
