/*
 * Builds the app's EventListener as a CompositeTracker that fans events out to Heap, Firebase and
 * log trackers, tagged with the signed-in user's uuid.
 */
package di

import analytics.CompositeTracker
import analytics.EventListener
import android.content.Context
import app.analytics.FirebaseTracker
import app.analytics.HeapTracker
import app.analytics.LogTracker
import app.auth2.AuthDataRepository
import javax.inject.Provider

class AnalyticsProviderFactory(
    private val module: AppModule,
    private val contextProvider: Provider<Context>,
    private val authDataRepositoryProvider: Provider<AuthDataRepository>,
) : Provider<EventListener> {

    override fun get(): EventListener {
        val context = contextProvider.get()
        val authDataRepository = authDataRepositoryProvider.get()

        return CompositeTracker(
            listOf(
                HeapTracker(context),
                FirebaseTracker(context),
                LogTracker()
            ),
            authDataRepository.getAuthData()?.userUuid
        )
    }
}
