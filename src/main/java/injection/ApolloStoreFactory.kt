package injection

import app.apollo.ApolloRequestManager
import app.remote2.ApolloReservationRemote
import com.bumptech.glide.manager.f_2
import vl.a_2

class ApolloStoreFactory(
    private val module: f_2,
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
