package app.analytics

import android.content.Context
import com.heapanalytics.android.internal.q_2
import com.torvino.littlehotelier.R
import app.lifecycle.ErrorReporter
import logging.Logger
import analytics.Event
import analytics.EventListener
import analytics.Properties
import analytics.ScreenView

/**
 * Failures inside Heap are handed to [ErrorReporter] instead of being thrown,
 * except for invalid-argument errors.
 */
class HeapTracker(context: Context) : EventListener {

    /**
     * Setup failures are reported rather than thrown, so building the tracker does not crash the
     * caller.
     */
    init {
        val projectId = context.getString(R.string.heap_project_id)
        try {
            q_2.f(context, projectId)
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    override fun onWhatsNew(event: Event) {
        // The cast holds because toStringMap always builds a LinkedHashMap.
        val params = event.params.toStringMap() as LinkedHashMap<String, String>
        try {
            q_2.g(event.name, params)
        } catch (e: IllegalArgumentException) {
            throw e
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    override fun onToolbar(screenView: ScreenView) {
        val params = screenView.params.toStringMap() as LinkedHashMap<String, String>
        try {
            q_2.g(screenView.name, params)
        } catch (e: IllegalArgumentException) {
            throw e
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    override fun onNavigate(properties: Properties) {
        val params = properties.params.toStringMap()
        try {
            q_2.c(params as LinkedHashMap<String, String>)
        } catch (e: NullPointerException) {
            if ("Null event properties provided." == e.message) {
                throw e
            }
            ErrorReporter.report(e)
        } catch (e: IllegalArgumentException) {
            throw e
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    override fun onMessage(userId: String) {
        try {
            q_2.e(userId)
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    /**
     * Errors are only logged here and not sent anywhere.
     */
    override fun onError(throwable: Throwable) {
        Logger.logError(throwable)
    }

    override fun reset() {
        try {
            q_2.d()
        } catch (death: ThreadDeath) {
            throw death
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    /**
     * Values are stringified and insertion order is kept.
     */
    private fun Map<String, Any>.toStringMap(): Map<String, String> {
        return mapValuesTo(LinkedHashMap()) { it.value.toString() }
    }
}
