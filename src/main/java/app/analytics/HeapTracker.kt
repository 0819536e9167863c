/*
 * Sends analytics callbacks to Heap, which is set up once at construction. Heap calls are wrapped
 * so that ThreadDeath is rethrown and other Throwables go to HeapBailer, so a Heap failure does
 * not reach the caller. The tracking calls also rethrow IllegalArgumentException. Event, screen
 * and navigation parameters are first turned into a LinkedHashMap of strings. Errors are only
 * written to the app Logger.
 */
package app.analytics

import android.content.Context
import com.heapanalytics.android.Heap
import com.heapanalytics.android.internal.HeapBailer
import com.heapanalytics.android.internal.HeapImpl
import com.torvino.littlehotelier.R
import logging.Logger
import analytics.Event
import analytics.EventListener
import analytics.Properties2
import analytics.ScreenView

/**
 * Failures inside Heap are handed to [HeapBailer] instead of being thrown,
 * except for invalid-argument errors.
 */
class HeapTracker(context: Context) : EventListener {

    init {
        val projectId = context.getString(R.string.heap_project_id)
        try {
            // The instrumentor marker has to be set before Heap.init; a failure in either step,
            // including a missing method, is handed to HeapBailer.
            markInstrumentorRan()
            Heap.init(context, projectId)
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            HeapBailer.bail(e)
        }
    }

    override fun onWhatsNew(event: Event) {
        // The cast always holds, since toStringMap builds a LinkedHashMap.
        val params = event.params.toStringMap() as LinkedHashMap<String, String>
        try {
            Heap.track(event.name, params)
        } catch (e: IllegalArgumentException) {
            throw e
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            HeapBailer.bail(e)
        }
    }

    override fun onToolbar(screenView: ScreenView) {
        val params = screenView.params.toStringMap() as LinkedHashMap<String, String>
        try {
            Heap.track(screenView.name, params)
        } catch (e: IllegalArgumentException) {
            throw e
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            HeapBailer.bail(e)
        }
    }

    override fun onNavigate(properties: Properties2) {
        val params = properties.params.toStringMap()
        try {
            Heap.addEventProperties(params as LinkedHashMap<String, String>)
        } catch (e: NullPointerException) {
            // Only the null-properties error with this exact message is rethrown; any other
            // null-pointer failure is bailed like any other error.
            if ("Null event properties provided." == e.message) {
                throw e
            }
            HeapBailer.bail(e)
        } catch (e: IllegalArgumentException) {
            throw e
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            HeapBailer.bail(e)
        }
    }

    override fun onMessage(userId: String) {
        try {
            Heap.identify(userId)
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            HeapBailer.bail(e)
        }
    }

    override fun onError(throwable: Throwable) {
        Logger.logError(throwable)
    }

    override fun reset() {
        try {
            Heap.resetIdentity()
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            HeapBailer.bail(e)
        }
    }

    companion object {
        /**
         * The call that Heap's build plugin's byte-code instrumentor puts at the start of Heap's
         * set-up, which declines to start without it; this Maven build does not run the instrumentor.
         */
        @JvmStatic
        fun markInstrumentorRan() {
            // Looks up the declared no-argument method and makes it accessible; invoking it with a
            // null receiver calls it as a static method.
            HeapImpl::class.java.getDeclaredMethod("markInstrumentorRan").apply { isAccessible = true }.invoke(null)
        }
    }

    private fun Map<String, Any>.toStringMap(): Map<String, String> {
        // Copies into a LinkedHashMap so key order is kept, turning every value into its
        // toString() text, so 3 becomes "3".
        return mapValuesTo(LinkedHashMap()) { it.value.toString() }
    }
}
