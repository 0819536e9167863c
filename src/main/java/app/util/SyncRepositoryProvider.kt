package app.util

import app.remoteconfig.RemoteConfigFeatureFlags
import app.sync.SyncRepository
import di.CoreModule
import javax.inject.Provider

class SyncRepositoryProvider(
    private val module: CoreModule,
    private val featureFlagRepositoryProvider: Provider<RemoteConfigFeatureFlags>,
) : Provider<SyncRepository> {

    /**
     * The remote config flags are also the sync repository, so this hands on the same instance.
     */
    override fun get(): SyncRepository {
        return featureFlagRepositoryProvider.get()
    }
}
