package app.remoteconfig

/**
 * Data class, so equality compares both the name and the enabled state.
 */
data class Feature(
    val featureName: String,
    val isEnabled: Boolean,
)
