/*
 * Supplies the ReviewRequester binding. Every get() call resolves five providers: a cache
 * repository, a feature-flag repository, an event listener, a coroutine context provider and an
 * Android Context. It then hands them to a new ReviewRequester. Each provider is asked afresh on
 * every call, so any sharing of these dependencies comes from the providers themselves.
 */
package app.injection

import analytics.EventListener
import android.content.Context
import app.viewmodel.CoroutineContextProvider
import cache.CacheRepository
import di.CoreModule
import app.featureflag.FeatureFlagRepository
import review.ReviewRequester
import javax.inject.Provider

/**
 * Factory for ReviewRequester.
 *
 * Constructor dependency wiring:
 * - ReviewRequester(repository, featureFlagRepository, analyticsClient, coroutineContextProvider, context)
 */
class FeatureFlagFactory(
    val module: CoreModule,
    val repositoryProvider: Provider<CacheRepository>,
    val featureFlagRepositoryProvider: Provider<out FeatureFlagRepository>,
    val analyticsClientProvider: Provider<EventListener>,
    val coroutineContextProvider: Provider<CoroutineContextProvider>,
    val contextProvider: Provider<Context>
) : Provider<ReviewRequester> {
    override fun get(): ReviewRequester {
        val repository = repositoryProvider.get()
        // The provider is declared with out variance, so it may supply any FeatureFlagRepository
        // subtype. The value is read here as the supertype.
        val featureFlagRepository = featureFlagRepositoryProvider.get()
        val analyticsClient = analyticsClientProvider.get()
        val coroutineContextProvider1 = coroutineContextProvider.get()
        val context = contextProvider.get()
        return ReviewRequester(repository, featureFlagRepository, analyticsClient, coroutineContextProvider1, context)
    }
}
