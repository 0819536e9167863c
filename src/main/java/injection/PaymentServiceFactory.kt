package injection

import app.apollo.ApolloRequestManager
import app.payment.service.PaymentService
import di.ImageModule
import javax.inject.Provider

class PaymentServiceFactory(
    private val module: ImageModule,
    private val apolloRequestManagerProvider: Provider<ApolloRequestManager>,
) : Provider<PaymentService> {

    /**
     * Each get() creates a separate PaymentService around the provider's current manager.
     */
    override fun get(): PaymentService {
        return PaymentService(
            apolloRequestManagerProvider.get()
        )
    }
}
