/*
 * Collects the boolean flow from the settings repository and logs an analytics event that says
 * whether notifications are enabled or disabled for each value.
 */
package app.login

import analytics.Event
import kotlinx.coroutines.flow.FlowCollector

class NotificationSettingsCollector(
    private val viewModel: LoginViewModel
) {
    suspend fun collect() {
        // Suspends until the flow completes or the calling coroutine is cancelled. Every emission,
        // including a repeated value, logs an event.
        viewModel.settingsRepository.getDispatcher()
            .collect(NotificationEmitter(viewModel))
    }

    private class NotificationEmitter(
        private val viewModel: LoginViewModel
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                viewModel.analytics.onWhatsNew(Event("mob_notifications_enabled"))
            } else {
                viewModel.analytics.onWhatsNew(Event("mob_notifications_disabled"))
            }
        }
    }

}
