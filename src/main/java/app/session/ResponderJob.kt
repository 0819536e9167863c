/*
 * Suspends on the events' responder, handing it a lambda that returns provider.
 */
package app.session

import y0.d_2

suspend fun responderJob(events: EventUtils, provider: d_2) {
    val responder = events.responder
    responder.awaitResponse { provider }
}
