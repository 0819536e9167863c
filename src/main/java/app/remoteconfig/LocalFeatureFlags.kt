/*
 * Holds a list of Feature entries, empty unless one is given.
 */
package app.remoteconfig

data class LocalFeatureFlags(
    val flags: List<Feature> = emptyList()
)
