/*
 * Supplies request managers by building a new ApolloExecutor on each get(), from the current
 * ApolloClient and TraceFactory providers and a fresh ErrorHandler.
 */
package injection

import app.apollo.ApolloExecutor
import app.apollo.ApolloRequestManager
import app.error.ErrorHandler
import tracing.TraceFactory
import di.ImageModule
import com.apollographql.apollo.ApolloClient
import javax.inject.Provider

class ApolloRepositoryFactory(
    private val module: ImageModule,
    private val apolloClientProvider: Provider<ApolloClient>,
    private val networkTrackerProvider: Provider<TraceFactory>
) : Provider<ApolloRequestManager> {

    /**
     * The return type narrows the declared ApolloRequestManager to ApolloExecutor.
     */
    override fun get(): ApolloExecutor {
        return ApolloExecutor(
            apolloClientProvider.get(),
            ErrorHandler(),
            networkTrackerProvider.get()
        )
    }
}
