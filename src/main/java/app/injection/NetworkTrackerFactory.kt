package app.injection

import network.NetworkTracker
import app.environment.BuildEnvironment
import app.remoteconfig.NetworkFeatureFlags
import app.remoteconfig.RemoteConfigFeatureFlags
import cache.CacheRepository
import di.CoreModule
import javax.inject.Provider

/**
 * Factory for RemoteConfigFeatureFlags, or NetworkFeatureFlags when
 * BuildEnvironment.isTestBuild() is true.
 *
 * Constructor dependency wiring:
 * - RemoteConfigFeatureFlags(repository, networkTracker)
 * - NetworkFeatureFlags(networkTracker)
 */
class NetworkTrackerFactory(
    val module: CoreModule,
    val repositoryProvider: Provider<CacheRepository>,
    val networkTrackerProvider: Provider<NetworkTracker>
) : Provider<Any> {
    /**
     * Both providers are resolved on every call, before the build check.
     */
    override fun get(): Any {
        val repository = repositoryProvider.get()
        val networkTracker = networkTrackerProvider.get()
        // Non-test builds get RemoteConfigFeatureFlags. Test builds get NetworkFeatureFlags, which
        // takes only the network tracker. The check is repeated on each call.
        return if (!BuildEnvironment.isTestBuild()) {
            RemoteConfigFeatureFlags(repository, networkTracker)
        } else {
            NetworkFeatureFlags(networkTracker)
        }
    }
}
