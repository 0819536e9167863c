package injection

import app.apollo.ApolloRequestManager
import app.notifications.data.NotificationSettingsRepository
import com.bumptech.glide.manager.f_2
import vl.a_2

class ApolloRequestHandlerFactory(
    private val module: f_2,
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
