package app.injection

import tracing.TraceFactory
import environment.TesterBuildChecker
import app.remoteconfig.FeatureFlagRepository
import app.remoteconfig.RemoteConfigFeatureFlags
import cache.CacheRepository
import di.CoreModule
import javax.inject.Provider

/**
 * Factory for FeatureFlagRepository, or RemoteConfigFeatureFlags when
 * TesterBuildChecker.isBuildDebug() is true.
 *
 * Constructor dependency wiring:
 * - FeatureFlagRepository(repository, networkTracker)
 * - RemoteConfigFeatureFlags(networkTracker)
 */
class NetworkTrackerFactory(
    val module: CoreModule,
    val repositoryProvider: Provider<CacheRepository>,
    val networkTrackerProvider: Provider<TraceFactory>
) : Provider<RemoteConfigFeatureFlags> {
    /**
     * Both providers are resolved on every call, before the build check.
     */
    override fun get(): RemoteConfigFeatureFlags {
        val repository = repositoryProvider.get()
        val networkTracker = networkTrackerProvider.get()
        // Other builds get FeatureFlagRepository. Debug builds get RemoteConfigFeatureFlags, which
        // takes only the network tracker. The check is repeated on each call.
        return if (!TesterBuildChecker.isBuildDebug()) {
            FeatureFlagRepository(repository, networkTracker)
        } else {
            RemoteConfigFeatureFlags(networkTracker)
        }
    }
}
