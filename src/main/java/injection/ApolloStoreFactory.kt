package injection

import app.apollo.ApolloRequestManager
import app.remote2.ApolloReservationRemote
import di.ImageModule
import vl.a_2

class ApolloStoreFactory(
    private val module: ImageModule,
    private val apolloRequestManagerProvider: a_2<ApolloRequestManager>,
) : a_2<ApolloReservationRemote> {

    /**
     * Each get() creates a separate ApolloReservationRemote around the provider's current manager.
     */
    override fun get(): ApolloReservationRemote {
        return ApolloReservationRemote(
            apolloRequestManagerProvider.get()
        )
    }

}
