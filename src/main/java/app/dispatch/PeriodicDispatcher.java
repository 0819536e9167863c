/*
 * Polls a store on a Handler's thread and uploads what it reads. scheduleNext sets running and
 * posts dispatchTask after intervalMillis; each run reads a TimedBatch through store.b(), sends it
 * through HttpUploader when pending.batch.u() is positive, and reposts itself while running is
 * still true. A 2xx response deletes frozen_event rows whose _id is at most the batch's timestamp;
 * other statuses and I/O failures only log, so the rows remain for a later round. shutdown clears
 * running, removes the queued task and quits the handler's looper.
 */
package app.dispatch;

import android.os.Handler;
import android.util.Log;

import app.lifecycle.ProtoRequest;
import app.lifecycle.Shutdownable;
import com.heapanalytics.__shaded__.com.google.protobuf.Empty;
import com.heapanalytics.__shaded__.com.google.protobuf.z_2;
import com.heapanalytics.android.core.HeapException;
import com.heapanalytics.android.internal.i_2;

import java.io.IOException;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PeriodicDispatcher implements Shutdownable {
    /**
     * Fifteen seconds, 15000 ms; also the starting value of intervalMillis.
     */
    public static final long DEFAULT_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(15);
    /**
     * Gates rescheduling: a run reposts only while this is true, so clearing it ends the chain
     * after the current run.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final Handler handler;
    public final i_2 store;
    public final HttpUploader sender;
    public final Runnable dispatchTask = new Runnable() {
        public final void run() {
            final TimedBatch pending;
            try {
                // A read failure still reposts the task while running is set, so the next round
                // tries the read again.
                pending = PeriodicDispatcher.this.store.b();
            } catch (HeapException e3) {
                Log.e("HeapHandlerNetDispatch", "Error reading events: " + e3);
                if (PeriodicDispatcher.this.running.get()) {
                    PeriodicDispatcher.this.handler.postDelayed(this, PeriodicDispatcher.this.intervalMillis);
                }
                return;
            }
            // A read with u() of zero uploads nothing but still reposts below.
            if (pending.batch.u() > 0) {
                PeriodicDispatcher.this.sender.send(new ProtoRequest(pending.batch, new ProtoRequest.ResponseListener<Empty>() {
                    public void onResponse(int i, URL url, z_2 response, IOException iOException) {
                        Empty empty = (Empty) response;
                        // Only 200 to 299 counts as success: 204 deletes rows, while 301 or 500
                        // only logs, with the IOException logged instead when one is present.
                        if (i < 200 || i >= 300) {
                            if (iOException == null) {
                                StringBuilder a = androidx.activity.e_2.e("Received ");
                                a.append(Integer.toString(i));
                                a.append(" response from ");
                                a.append(url);
                                Log.w("Heap", a.toString());
                            } else {
                                Log.w("Heap", "Batch request failed due to following exception: ", iOException);
                            }
                        } else {
                            StringBuilder b = androidx.activity.e_2.e("Successfully sent a batch. Received ");
                            b.append(Integer.toString(i));
                            b.append(" response from ");
                            b.append(url);
                            Log.d("HeapHandlerNetDispatch", b.toString());
                            i_2 eventStore = PeriodicDispatcher.this.store;
                            TimedBatch sent = pending;
                            // Drop every stored event up to the last one in the sent batch.
                            synchronized (eventStore) {
                                // A negative timestamp skips the delete, but a() still runs;
                                // holding the eventStore lock keeps both steps together against
                                // other code synchronized on the store.
                                if (sent.timestamp >= 0) {
                                    eventStore.b.getWritableDatabase().delete("frozen_event", "_id <= ?", new String[]{Long.toString(sent.timestamp)});
                                }
                                eventStore.a();
                            }
                        }
                    }
                }, null));
            }
            if (PeriodicDispatcher.this.running.get()) {
                PeriodicDispatcher dispatcher = PeriodicDispatcher.this;
                dispatcher.handler.postDelayed(this, dispatcher.intervalMillis);
            }
        }
    };
    /**
     * Volatile so a value written from another thread is used by the next repost; a task already
     * posted keeps its old delay.
     */
    public volatile long intervalMillis = DEFAULT_INTERVAL_MILLIS;

    public PeriodicDispatcher(Handler handler2, i_2 store, HttpUploader sender) {
        this.handler = handler2;
        this.store = store;
        this.sender = sender;
    }

    /**
     * Each call posts another copy of the task, so call it once per start.
     */
    public final void scheduleNext() {
        this.running.set(true);
        this.handler.postDelayed(this.dispatchTask, this.intervalMillis);
    }

    /**
     * Clearing running first stops an in-progress run from reposting; quitSafely then lets
     * messages already due finish and drops later delayed ones.
     */
    public final void shutdown() {
        this.running.set(false);
        this.handler.removeCallbacks(this.dispatchTask);
        this.handler.getLooper().quitSafely();
    }
}
