package injection

import app.apollo.ApolloExecutor
import app.error.ErrorHandler
import app.network.NetworkTrackerProvider
import di.ImageModule
import vl.a_2

class ApolloRepositoryFactory(
    private val module: ImageModule,
    private val apolloClientProvider: a_2<y6.c_2>,
    private val networkTrackerProvider: a_2<NetworkTrackerProvider>
) : a_2<ApolloExecutor> {

    /**
     * Each call builds a new ApolloExecutor with a fresh ErrorHandler and the providers' current
     * instances.
     */
    override fun get(): ApolloExecutor {
        return ApolloExecutor(
            apolloClientProvider.get(),
            ErrorHandler(),
            networkTrackerProvider.get()
        )
    }
}
