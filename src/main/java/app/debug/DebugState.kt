/*
 * Holds the debug screen's state: a mutable AuthData slot that onAuthDataUpdated overwrites, and
 * the immutable DebugUiState snapshot whose defaults describe an empty, non-loading screen.
 */
package app.debug

import app.remote.AuthData
import app.remoteconfig.Feature
import com.torvino.repository.property.model.Property

class DebugState {
    /**
     * The latest auth data seen; kept here only, outside the screen's state.
     */
    var authData: AuthData? = null

    fun onAuthDataUpdated(authData: AuthData?) {
        this.authData = authData
    }

    data class DebugUiState(
        val loading: Boolean = false,
        val accessToken: String? = null,
        val refreshToken: String? = null,
        val deviceToken: String? = null,
        val userUuid: String? = null,
        val versionCode: Int = 0,
        val versionName: String = "",
        val packageName: String = "",
        val localFeatureFlags: List<Feature> = emptyList(),
        val remoteFeatureFlags: List<Feature> = emptyList(),
        val editedFeatureFlags: List<Feature> = emptyList(),
        val isOverriden: Boolean = false,
        val editIsOverriden: Boolean = false,
        val configs: Map<String, String>? = null,
        val properties: List<Property>? = null,
        val currentProperty: Property? = null,
        val installId: String? = null
    ) {
        /**
         * True when the override toggle differs from its saved value, or when override stays on
         * and the edited flags differ from the local ones; with both toggles off it is false
         * whatever the flag lists hold.
         */
        val hasOverrideChanges: Boolean
            get() = if (editIsOverriden != isOverriden) true
            else if (editIsOverriden) editedFeatureFlags != localFeatureFlags else false
    }
}
