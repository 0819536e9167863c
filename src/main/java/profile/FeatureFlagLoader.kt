/*
 * Shows loading around a logout, then sends an upsell event and a widget update; loading clears
 * only if logout returns without throwing.
 */
package profile

import app.ui.util.sendEvent
import com.torvino.littlehotelier.LhApplication

internal class FeatureFlagLoader(private val viewModel: ProfileViewModel) {
    suspend fun load() {
        viewModel.isLoading.value = true
        viewModel.authenticationRepository.logout()
        viewModel.isLoading.value = false
        viewModel.uiEvents.sendEvent(ProfileViewModel.ProfileUiEvent.UpsellEvent)
        LhApplication.instance.sendWidgetUpdate()
    }
}
