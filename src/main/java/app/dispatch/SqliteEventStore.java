package app.dispatch;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.heapanalytics.android.internal.EventProtos$Message;
import com.heapanalytics.android.internal.i_2;

import app.lifecycle.EventFlusher;
import app.lifecycle.MessageSink;
import app.lifecycle.TracingThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * A class to manage the storing of events into a local sqlite database.
 *
 */
public final class SqliteEventStore implements MessageSink {
  public final i_2 dbHelper;
  public final EventFlusher flusher;

  public final ExecutorService executor;

  /**
   * Constructs a new SqliteEventStore with the given dbHelper and flusher, and starts the flusher.
   *
   * @param dbHelper Handles interacting with the sqlite database
   * @param flusher Flushes the sqlite event store
   */
  public SqliteEventStore(i_2 dbHelper, FieldsMapper flusher) {
    this.dbHelper = dbHelper;
    this.flusher = flusher;
    // A single thread keeps inserts in the order send was called.
    this.executor = Executors.newSingleThreadExecutor(new TracingThreadFactory());
    flusher.start();
  }

  @Override
  public final void send(final EventProtos$Message message) {
    final Runnable task = new Runnable() {
      @Override
      public final void run() {
        // Holding dbHelper keeps an insert from running while shutdown closes the database.
        synchronized (dbHelper) {
          Log.d("HeapEventDB", "Saving event into SQLLite.");
          SQLiteDatabase db = dbHelper.b.getWritableDatabase();
          ContentValues values = new ContentValues();
          values.put("data", message.h());
          Log.d("HeapEventDB",
              "Saved event into db with id: " + db.insert("frozen_event", null, values));
          dbHelper.a();
        }
      }
    };

    // Checking isShutdown and submitting under the same lock as shutdown avoids a
    // RejectedExecutionException; messages arriving after shutdown are dropped.
    synchronized (executor) {
      if (!executor.isShutdown()) {
        executor.execute(task);
      }
    }
  }

  @Override
  public final synchronized void shutdown() {
    android.util.Log.d("HeapSQLitePersist", "Flushing events to storage and closing.");

    // Shut down executor and wait for everything to flush.
    synchronized (executor) {
      executor.shutdown();
    }
    try {
      // Queued inserts must finish before the flusher and database are closed, since those tasks
      // write to the database.
      executor.awaitTermination(100000, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      android.util.Log.d("HeapSQLitePersist",
          "Executor interrupted prior to termination: " + e);
    }

    // Shut down flusher.
    flusher.shutdown();

    // Close the database.
    synchronized (dbHelper) {
      dbHelper.b.close();
    }

    android.util.Log.d("HeapSQLitePersist", "Finished closing.");
  }
}
