package app.remoteconfig

import app.featureflag.BooleanFeatureFlag
import app.featureflag.IntFeatureFlag

/**
 * The remote config keys the debug screen lists with their current values.
 */
val VALID_AMPLITUDE_CONFIGS: List<String> =
    BooleanFeatureFlag.values().map { it.remoteKey } + IntFeatureFlag.values().map { it.remoteKey }
