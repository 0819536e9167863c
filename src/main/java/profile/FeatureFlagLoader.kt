package profile

import app.ui.util.EventUtils
import com.torvino.littlehotelier.LhApplication

class FeatureFlagLoader(private val viewModel: ProfileViewModel) {
    suspend fun load() {
        // If logout() throws, isLoading stays true and no event or widget update is sent.
        viewModel.isLoading.value = true
        viewModel.authenticationRepository.logout()
        viewModel.isLoading.value = false
        EventUtils.send(viewModel.uiEvents, ProfileViewModel.Event.UpsellEvent)
        LhApplication.getAppWidgetManager().sendWidgetUpdate()
    }
}
