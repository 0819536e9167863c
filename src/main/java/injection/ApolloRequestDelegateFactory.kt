/*
 * Supplies notification settings sources as NotificationSettingsRepository objects over an
 * ApolloRequestManager taken from the injected provider; whether that manager is shared or new
 * depends on that provider.
 */
package injection

import app.apollo.ApolloRequestManager
import app.notifications.data.NotificationSettingsRepository
import app.notifications.data.NotificationSettingsSource
import di.ImageModule
import javax.inject.Provider

class ApolloRequestDelegateFactory(
    private val module: ImageModule,
    private val apolloRequestManagerProvider: Provider<ApolloRequestManager>
) : Provider<NotificationSettingsSource> {

    /**
     * Returns a new NotificationSettingsRepository per call, built from the provider's current manager.
     */
    override fun get(): NotificationSettingsSource {
        return NotificationSettingsRepository(
            apolloRequestManagerProvider.get()
        )
    }

}
