package app.featureflag

import flags.BuildNumber
import flags.FeatureFlagRepository

internal class BuildSupportCheck(
    private val featureFlagRepository: FeatureFlagRepository
) : () -> Boolean {
    private val minSupportedBuild: BuildNumber = BuildNumber.MIN_SUPPORTED_BUILD_NUMBER

    override fun invoke(): Boolean {
        // The comparison is strict, so a value of exactly 4445 returns false.
        val currentVersion: Int = featureFlagRepository.getVersion(minSupportedBuild)
        // True when the configured value is above build 4445
        return (4445 < currentVersion)
    }
}
