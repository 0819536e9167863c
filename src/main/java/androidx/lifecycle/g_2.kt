package androidx.lifecycle

import coroutines.CoroutineScope
import java.io.Closeable
import jobs.Jobs
import kotlin.coroutines.CoroutineContext

/**
 * Closing cancels the job in this scope's context.
 */
class g_2(@JvmField val context: CoroutineContext) : Closeable, CoroutineScope {

    override val coroutineContext: CoroutineContext get() = context

    override fun close() {
        Jobs.cancel(context, null)
    }

}
