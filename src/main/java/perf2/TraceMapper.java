/*
 * Converts a trace, including its nested traces, into a TraceMapper-built TraceRecord message.
 * toProto copies trace.y into the name, start time and duration from trace.F and trace.G, and each
 * counter in trace.z. It then adds a recursively mapped record for each trace in trace.C, the
 * attributes, and the non-null sessions taken from trace.B.
 */
package perf2;

import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import proto.SessionRecord;
import proto.TraceRecord;

import sessions.Session;

public final class TraceMapper {
    public final Trace trace;

    public TraceMapper(Trace trace) {
        this.trace = trace;
    }

    public final TraceRecord toProto() {
        TraceRecord.Builder builder = TraceRecord.newBuilder();

        builder.setName(trace.y);

        builder.setStartTime(trace.F.v);
        builder.setDuration(trace.F.b(trace.G));

        // Each counter's value is taken once with get(), so an update made after this read does
        // not appear in the record.
        for (CounterEntry counter : (Collection<CounterEntry>) trace.z.values()) {
            String key = counter.name;
            long value = counter.count.get();

            // Fails fast on a null counter name.
            key.getClass();

            // Every direct write to builder.message in this method, for counters, subtraces,
            // attributes and sessions, is preceded by ensureMutable.
            builder.ensureMutable();
            TraceRecord.counters(builder.message).put(key, value);
        }

        if (!trace.C.isEmpty()) {
            for (Trace subtrace : (ArrayList<Trace>) trace.C) {
                // Each nested trace gets its own TraceMapper, so the recursion goes as deep as the
                // nesting of trace.C.
                TraceRecord subtraceProto = new TraceMapper(subtrace).toProto();

                builder.ensureMutable();
                TraceRecord.addSubtrace(builder.message, subtraceProto);
            }
        }

        Map<String, String> attributes = trace.getAttributes();
        builder.ensureMutable();
        TraceRecord.attributes(builder.message).putAll(attributes);

        List<Session> sessions;
        // Copies the sessions while holding trace.B's lock and skips nulls. The list passed on is
        // therefore fixed and unmodifiable even if trace.B changes afterward.
        synchronized (trace.B) {
            ArrayList<Session> safeSessions = new ArrayList<>();
            for (Session session : trace.B) {
                if (session != null) {
                    safeSessions.add(session);
                }
            }
            sessions = Collections.unmodifiableList(safeSessions);
        }

        SessionRecord[] perfSessions = Session.toRecords(sessions);
        // Sessions are added only when toRecords returns an array; with null, the record gets no
        // sessions.
        if (perfSessions != null) {
            List<SessionRecord> sessionList = Arrays.asList(perfSessions);
            builder.ensureMutable();
            TraceRecord.addSessions(builder.message, sessionList);
        }

        return builder.build();
    }
}
