package injection

import app.apollo.ApolloRequestManager
import app.notifications.data.NotificationSettingsRepository
import di.ImageModule
import vl.a_2

class ApolloRequestHandlerFactory(
    private val module: ImageModule,
    private val apolloRequestManagerProvider: a_2<ApolloRequestManager>
) : a_2<NotificationSettingsRepository> {

    /**
     * Each call yields a new NotificationSettingsRepository around the provider's current
     * ApolloRequestManager.
     */
    override fun get(): NotificationSettingsRepository {
        return NotificationSettingsRepository(
            apolloRequestManagerProvider.get()
        )
    }

}
