package app.featureflag

import com.torvino.littlehotelier.BuildConfig

internal class BuildSupportCheck(
    private val featureFlagRepository: FeatureFlagRepository
) : () -> Boolean {
    private val minSupportedBuild: IntFeatureFlag = IntFeatureFlag.MIN_SUPPORTED_BUILD_NUMBER

    override fun invoke(): Boolean {
        // The comparison is strict, so a value of exactly this build's number returns false.
        val minSupportedVersion: Int = featureFlagRepository.getInt(minSupportedBuild)
        // True when the configured value is above this build's number
        return (BuildConfig.VERSION_CODE < minSupportedVersion)
    }
}
