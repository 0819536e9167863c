/*
 * A coroutine scope over a given context that is also Closeable; closing it cancels the context's
 * job.
 */
package androidx.lifecycle

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class g_2(@JvmField val context: CoroutineContext) : Closeable, CoroutineScope {

    override val coroutineContext: CoroutineContext get() = context

    override fun close() {
        context.cancel(null)
    }

}
