package app.featureflag

/**
 * Answers the app's feature flags and remote settings.
 */
interface FeatureFlagRepository {
    fun getInt(featureFlag: IntFeatureFlag): Int

    fun getBoolean(featureFlag: BooleanFeatureFlag): Boolean
}
