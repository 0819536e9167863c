/*
 * Pairs a string key with an on/off state for one flag.
 */
package app.remoteconfig

data class Feature(
    @JvmField val featureName: String,
    val isEnabled: Boolean,
)
