package featureflags

import app.featureflag.FeatureFlagRepository

/**
 * The feature flags that the component hands to screens.
 */
class FeatureFlags(val featureFlagRepository: FeatureFlagRepository)
