/*
 * Supplies reservation remotes by wrapping the provider's ApolloRequestManager in a new
 * ApolloReservationRemote on every get() call.
 */
package injection

import app.apollo.ApolloRequestManager
import app.remote2.ApolloReservationRemote
import app.remote2.ReservationRemote
import di.ImageModule
import javax.inject.Provider

class ApolloStoreFactory(
    private val module: ImageModule,
    private val apolloRequestManagerProvider: Provider<ApolloRequestManager>,
) : Provider<ReservationRemote> {

    override fun get(): ReservationRemote {
        return ApolloReservationRemote(
            apolloRequestManagerProvider.get()
        )
    }

}
