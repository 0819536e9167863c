package app.featureflag

internal class BuildSupportCheck(
    private val featureFlagRepository: FeatureFlagRepository
) : () -> Boolean {
    private val minSupportedBuild: IntFeatureFlag = IntFeatureFlag.MIN_SUPPORTED_BUILD_NUMBER

    override fun invoke(): Boolean {
        // The comparison is strict, so a value of exactly 4445 returns false.
        val currentVersion: Int = featureFlagRepository.getInt(minSupportedBuild)
        // True when the configured value is above build 4445
        return (4445 < currentVersion)
    }
}
