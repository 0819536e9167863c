package injection

import app.apollo.ApolloRequestManager
import app.delegate.ApolloRequestDelegate
import di.ImageModule
import vl.a_2

class ApolloRequestDelegateFactory(
    private val module: ImageModule,
    private val apolloRequestManagerProvider: a_2<ApolloRequestManager>
) : a_2<ApolloRequestDelegate> {

    /**
     * Returns a new ApolloRequestDelegate per call, built from the provider's current manager.
     */
    override fun get(): ApolloRequestDelegate {
        return ApolloRequestDelegate(
            apolloRequestManagerProvider.get()
        )
    }

}
