/*
 * Logs a swipe analytics event when the pager moves between pages. A higher new position records
 * "left" and a lower one records "right". An unchanged position sends no event.
 */
package app.onboarding.whatsnew

import analytics.Event

private class SwipeTrackingCoroutine(
    private val oldPosition: Int,
    private val newPosition: Int,
    private val viewModel: WhatsNewViewModel
) {
    suspend fun track() {
        val event = Event("mob_whats_new_swipe_across")
        when {
            (oldPosition < newPosition) -> {
                event.addParam("left", "swipe_direction")
                viewModel.analytics.onWhatsNew(event)
            }
            (oldPosition > newPosition) -> {
                event.addParam("right", "swipe_direction")
                viewModel.analytics.onWhatsNew(event)
            }
        }
    }
}
