/*
 * Supplies notification settings sources backed by NotificationSettingsRepository, taking the
 * ApolloRequestManager from the injected provider.
 */
package injection

import app.apollo.ApolloRequestManager
import app.notifications.data.NotificationSettingsRepository
import app.notifications.data.NotificationSettingsSource
import di.ImageModule
import javax.inject.Provider

class ApolloRequestHandlerFactory(
    private val module: ImageModule,
    private val apolloRequestManagerProvider: Provider<ApolloRequestManager>
) : Provider<NotificationSettingsSource> {

    override fun get(): NotificationSettingsSource {
        // Each call builds a new repository and asks the provider for a manager again.
        return NotificationSettingsRepository(
            apolloRequestManagerProvider.get()
        )
    }

}
