/*
 * Writes each received auth value's tokens and user UUID into the debug UI state.
 */
package app.debug

import app.remote.AuthData
import kotlinx.coroutines.flow.FlowCollector

class ItemCollector(
    private val viewModel: DebugSettingsViewModel
) : FlowCollector<AuthData> {

    override suspend fun emit(value: AuthData) {
        // Each emission overwrites all three fields, so the latest auth value wins.
        viewModel.stateHolder.update(null) {
            it.copy(
                backendAccessToken = value.accessToken,
                backendRefreshToken = value.refreshToken,
                userUuidOverride = value.userUuid
            )
        }
    }
}
