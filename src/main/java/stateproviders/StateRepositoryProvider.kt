/*
 * Supplies the quick-create state repository by wrapping the object store from the injected
 * provider.
 */
package stateproviders

import app.quickcreate.QuickCreateRepository
import app.quickcreate.StateRepository
import cache.CacheRepository
import di.CoreModule
import javax.inject.Provider

/**
 * The quick-create state, kept in the given object store.
 */
class StateRepositoryProvider(
    private val module: CoreModule,
    private val cacheRepositoryProvider: Provider<CacheRepository>
) : Provider<StateRepository> {

    /**
     * Nothing is cached here, so each call makes a new QuickCreateRepository around whatever store
     * the provider returns.
     */
    override fun get(): StateRepository = QuickCreateRepository(cacheRepositoryProvider.get())
}
