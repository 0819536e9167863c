/*
 * Pairs a message batch with a long timestamp; both fields are public and mutable, so either can
 * be replaced after construction.
 */
package app.dispatch;

import com.heapanalytics.android.internal.EventProtos$MessageBatch;

/**
 * Batch of messages with a timestamp.
 *
 */
public final class TimedBatch {
  public EventProtos$MessageBatch batch;
  public long timestamp;
  public TimedBatch(EventProtos$MessageBatch batch, long timestamp) {
    this.batch = batch;
    this.timestamp = timestamp;
  }
}
