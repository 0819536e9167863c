package app.debug

import app.remoteconfig.FeatureFlagState
import com.torvino.repository.property.model.Property

class DebugState {
    data class Data(
        val loading: Boolean = false,
        val accessToken: String? = null,
        val refreshToken: String? = null,
        val deviceToken: String? = null,
        val userUuid: String? = null,
        val versionCode: Int = 0,
        val versionName: String = "",
        val packageName: String = "",
        val localFeatureFlags: List<FeatureFlagState> = emptyList(),
        val remoteFeatureFlags: List<FeatureFlagState> = emptyList(),
        val editedFeatureFlags: List<FeatureFlagState> = emptyList(),
        val isOverriden: Boolean = false,
        val editIsOverriden: Boolean = false,
        val configs: MutableMap<String, String>? = null,
        val properties: List<Property>? = null,
        val currentProperty: Property? = null,
        val installId: String? = null
    ) {
        /**
         * This is true whenever the override toggle was flipped. If the toggle is unchanged and
         * on, it compares the edited flags with the local flags element by element. If the toggle
         * is unchanged and off, it is false even when the edited flags differ.
         */
        val hasOverrideChanges: Boolean
            get() = if (editIsOverriden != isOverriden) true
            else if (editIsOverriden) editedFeatureFlags != localFeatureFlags else false
    }
}
