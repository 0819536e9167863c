/*
 * Starts responderJob concurrently in the receiving scope, then suspends on the custom signaler,
 * or on the default one when none is set.
 */
package app.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import compose.ui.layout.q_2
import y0.d_2

suspend fun CoroutineScope.connectionJob(
    events: EventUtils,
    coordinates: q_2,
    provider: d_2,
    deferredProvider: d_2
) {
    launch { responderJob(events, provider) }
    val signaler = events.customSignaler ?: events.defaultSignaler
    signaler.awaitSignal(coordinates) { deferredProvider }
}
