/*
 * Serves one of two roles, chosen by which constructor built it. The sink constructor gives a
 * message sink that logs every event and forwards it. The module constructor gives a provider that
 * pulls a DraftDataSource from a database. Both roles share the two fields, so calling a method of
 * the other role fails at the cast unless the stored object also fits that role.
 */
package app.dispatch

import android.util.Log
import app.lifecycle.MessageSink
import app.reservation3.DraftDataSource
import checks.Preconditions
import com.google.gson.internal.m_2
import com.heapanalytics.android.internal.EventProtos
import com.torvino.repository.room.converter.LhDatabase
import javax.inject.Provider

// Holds either the log tag and the next sink, or the module and the database provider.
class HeapPersistDelegate : MessageSink, Provider<DraftDataSource> {
    val tagOrModule: Any
    val sinkOrDatabaseProvider: Any?

    constructor(sink: PersistentMessageSink?) {
        tagOrModule = "HeapPersist"
        sinkOrDatabaseProvider = sink
    }

    constructor(module: m_2, databaseProvider: Provider<*>) {
        tagOrModule = module
        sinkOrDatabaseProvider = databaseProvider
    }

    override fun send(message: EventProtos.Message?) {
        // The log line is written even when no sink was given; forwarding and shutdown are skipped
        // when the sink is null.
        Log.d("HeapPersist", "Saw event: $message")
        (sinkOrDatabaseProvider as MessageSink?)?.send(message)
    }

    override fun shutdown() {
        (sinkOrDatabaseProvider as MessageSink?)?.shutdown()
    }

    override fun get(): DraftDataSource {
        val module = tagOrModule as m_2
        // The wrapped provider must return an LhDatabase, or the cast throws.
        val database = (sinkOrDatabaseProvider as Provider<*>).get() as LhDatabase
        val draftDataSource = database.draftDataSource()
        Preconditions.checkNotNullFromProvides(draftDataSource)
        return draftDataSource
    }
}
