/*
 * Builds the notification settings view model from the four dependencies it holds from
 * construction. The coroutine context provider, the analytics listener and the settings repository
 * go straight into the view model, and the context is used only for its resources, which feed a
 * new NotificationSettingsLayoutManager.
 */
package notifications.settings

import android.content.Context
import analytics.EventListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.onboarding.settings.SettingsRepository
import app.viewmodel.CoroutineContextProvider
import com.torvino.settings.notification.NotificationSettingsLayoutManager

/**
 * A [ViewModelProvider.Factory] for instantiating [NotificationSettingsViewModel]
 * with custom injected parameters.
 */
class NotificationSettingsViewModelFactory(
    private val context: Context,
    private val analytics: EventListener,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val settingsRepository: SettingsRepository
) : ViewModelProvider.Factory {

    /**
     * modelClass is never read: each call builds a new NotificationSettingsViewModel and casts it
     * to T without a runtime check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The argument order differs from the factory's own constructor order. The view model
        // takes the context provider first and analytics second.
        return NotificationSettingsViewModel(
            coroutineContextProvider,
            analytics,
            settingsRepository,
            NotificationSettingsLayoutManager(context.resources)
        ) as T
    }
}
