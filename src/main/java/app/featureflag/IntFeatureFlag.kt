package app.featureflag

/**
 * The numeric settings, each under its remote config key.
 */
enum class IntFeatureFlag(val remoteKey: String) {
    MIN_SUPPORTED_BUILD_NUMBER("min_supported_build_number"),
}
