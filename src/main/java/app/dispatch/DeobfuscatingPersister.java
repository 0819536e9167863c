package app.dispatch;

import android.util.Log;

import app.lifecycle.MessageSink;
import app.lifecycle.TracingThreadFactory;
import app.storage.EventPersister;
import com.heapanalytics.__shaded__.com.google.protobuf.GeneratedMessageLite;
import com.heapanalytics.android.internal.EventProtos$Event;
import com.heapanalytics.android.internal.EventProtos$FragmentInfo;
import com.heapanalytics.android.internal.EventProtos$Message;
import com.heapanalytics.android.internal.EventProtos$PageInfo;
import com.heapanalytics.android.internal.EventProtos$ViewInfo;
import com.heapanalytics.android.internal.j_2;
import com.heapanalytics.android.internal.m_2;
import com.heapanalytics.android.internal.s_2;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class DeobfuscatingPersister implements MessageSink {
    public final s_2 deobfuscator = new s_2();
    /**
     * Passed as the second argument to every rewrite call in send, so all messages share one cache
     * on the worker thread.
     */
    public HashMap viewCache = new HashMap();
    public final MessageSink next;
    public final ExecutorService executor;

    public DeobfuscatingPersister(EventPersister persister) {
        this.next = persister;
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor(new TracingThreadFactory());
        this.executor = newSingleThreadExecutor;
        newSingleThreadExecutor.execute(new ClassMappingLoader(this));
    }

    public final void send(final EventProtos$Message message) {
        // Rewrites the view, page and fragment infos of an event on the worker thread, then forwards it.
        Runnable task = new Runnable() {
            public void run() {
                DeobfuscatingPersister persister = DeobfuscatingPersister.this;
                s_2 deobfuscator = persister.deobfuscator;
                GeneratedMessageLite original = message;
                HashMap hashMap = persister.viewCache;
                // Protobuf-lite messages are immutable, so rewriting goes through builders and a
                // newly built message is forwarded; non-EVENT messages skip straight to
                // forwarding.
                EventProtos$Message.Builder messageBuilder = (EventProtos$Message.Builder) original.r();
                if (messageBuilder.w.G() == EventProtos$Message.b_2.EVENT) {
                    j_2 eventDeobfuscator = deobfuscator.a;
                    GeneratedMessageLite event = messageBuilder.i();
                    EventProtos$Event.Builder eventBuilder = (EventProtos$Event.Builder) event.r();
                    // i indexes the fragment loop after the switch, not anything inside a case.
                    int i = 0;
                    // Only four event kinds get a kind-specific rewrite; any other kind skips the
                    // switch but still gets the fragment pass below.
                    switch (eventBuilder.w.H()) {
                        case CLICK:
                            EventProtos$Event.Click.Builder clickBuilder = eventBuilder.w.D().r();
                            clickBuilder.j(eventDeobfuscator.c.a(clickBuilder.w.w(), hashMap));
                            eventBuilder.i(clickBuilder);
                            break;
                        case TEXT_CHANGE:
                            GeneratedMessageLite.Builder textBuilder =
                                    (EventProtos$Event.TextChange.Builder) eventBuilder.w.J().r();
                            EventProtos$ViewInfo textView =
                                    eventDeobfuscator.c.a(((EventProtos$Event.TextChange) textBuilder.w).v(), hashMap);
                            textBuilder.g();
                            EventProtos$Event.TextChange.t((EventProtos$Event.TextChange) textBuilder.w, textView);
                            eventBuilder.g();
                            EventProtos$Event.w(eventBuilder.w, (EventProtos$Event.TextChange) textBuilder.e());
                            break;
                        // The two PageInfo values from z() and A() go through b and the ViewInfo
                        // from x() through c; each one is set back before the next is read.
                        case PAGE_TRANSITION:
                            GeneratedMessageLite.Builder pageBuilder =
                                    (EventProtos$Event.PageTransition.Builder) eventBuilder.w.I().r();
                            EventProtos$PageInfo fromPage =
                                    eventDeobfuscator.b.a(((EventProtos$Event.PageTransition) pageBuilder.w).z(), hashMap);
                            pageBuilder.g();
                            EventProtos$Event.PageTransition.t((EventProtos$Event.PageTransition) pageBuilder.w, fromPage);
                            EventProtos$PageInfo toPage =
                                    eventDeobfuscator.b.a(((EventProtos$Event.PageTransition) pageBuilder.w).A(), hashMap);
                            pageBuilder.g();
                            EventProtos$Event.PageTransition.u((EventProtos$Event.PageTransition) pageBuilder.w, toPage);
                            EventProtos$ViewInfo pageView =
                                    eventDeobfuscator.c.a(((EventProtos$Event.PageTransition) pageBuilder.w).x(), hashMap);
                            pageBuilder.g();
                            EventProtos$Event.PageTransition.v((EventProtos$Event.PageTransition) pageBuilder.w, pageView);
                            eventBuilder.g();
                            EventProtos$Event.x(eventBuilder.w, (EventProtos$Event.PageTransition) pageBuilder.e());
                            break;
                        case FRAGMENT_TRANSITION:
                            GeneratedMessageLite.Builder transitionBuilder =
                                    (EventProtos$Event.FragmentTransition.Builder) eventBuilder.w.G().r();
                            // Both fragment lists are replaced element by element at the same
                            // index, so their counts y() and B() do not change; an empty list
                            // skips its loop.
                            for (int i2 = 0; i2 < ((EventProtos$Event.FragmentTransition) transitionBuilder.w).y(); i2++) {
                                EventProtos$FragmentInfo fragment =
                                        ((EventProtos$Event.FragmentTransition) transitionBuilder.w).x(i2);
                                EventProtos$FragmentInfo deobfuscated = m_2.a(fragment, hashMap);
                                transitionBuilder.g();
                                EventProtos$Event.FragmentTransition.t(
                                        (EventProtos$Event.FragmentTransition) transitionBuilder.w, i2, deobfuscated);
                            }
                            for (int i3 = 0; i3 < ((EventProtos$Event.FragmentTransition) transitionBuilder.w).B(); i3++) {
                                EventProtos$FragmentInfo fragment =
                                        ((EventProtos$Event.FragmentTransition) transitionBuilder.w).A(i3);
                                EventProtos$FragmentInfo deobfuscated = m_2.a(fragment, hashMap);
                                transitionBuilder.g();
                                EventProtos$Event.FragmentTransition.v(
                                        (EventProtos$Event.FragmentTransition) transitionBuilder.w, i3, deobfuscated);
                            }
                            eventBuilder.g();
                            EventProtos$Event.v(eventBuilder.w, (EventProtos$Event.FragmentTransition) transitionBuilder.e());
                            break;
                    }
                    // Runs for every event kind, including kinds the switch ignores, replacing
                    // each entry of the event's own fragment list with the m_2.a result.
                    while (i < eventBuilder.w.L()) {
                        EventProtos$FragmentInfo fragment = eventBuilder.w.K(i);
                        EventProtos$FragmentInfo a = m_2.a(fragment, hashMap);
                        eventBuilder.g();
                        EventProtos$Event.B(eventBuilder.w, i, a);
                        i++;
                    }
                    messageBuilder.j((EventProtos$Event) eventBuilder.e());
                }
                // Forwarding runs on the worker thread, so next receives messages one at a time in
                // the order send queued them.
                DeobfuscatingPersister.this.next.send((EventProtos$Message) messageBuilder.e());
            }
        };
        ExecutorService executorService = this.executor;
        // Locking on the executor pairs with the block in shutdown, so no message can pass the
        // isShutdown check and then reach execute on a shut-down executor; messages sent after
        // shutdown are dropped instead of raising RejectedExecutionException.
        synchronized (executorService) {
            if (!executorService.isShutdown()) {
                executorService.execute(task);
            }
        }
    }

    /**
     * Closing next only after the wait lets queued messages reach the persister before it closes,
     * unless the wait is cut short.
     */
    public final synchronized void shutdown() {
        Log.d("HeapDeobfuscatingPersist", "Flushing events to storage and closing.");
        ExecutorService executorService = this.executor;
        synchronized (executorService) {
            executorService.shutdown();
        }
        try {
            // Waits up to 100000 seconds, about 27.8 hours; an interrupt is logged and closing
            // goes on without further waiting.
            this.executor.awaitTermination(100000, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.d("HeapDeobfuscatingPersist", "Executor interrupted prior to termination: " + e);
        }
        this.next.shutdown();
        Log.d("HeapDeobfuscatingPersist", "Finished closing.");
    }
}
