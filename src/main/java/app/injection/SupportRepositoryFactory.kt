/*
 * Builds the support messenger for dependency injection. Each get() pulls the application,
 * language repository and environment from their providers and constructs a new IntercomMessenger,
 * so nothing is cached here.
 */
package app.injection

import android.app.Application
import app.drawable.Environment
import app.locale.LanguageRepository
import app.support.intercom.IntercomMessenger
import di.CoreModule
import support.SupportRepository
import javax.inject.Provider

/**
 * Factory for IntercomMessenger, with the Intercom keys of the loaded environment.
 *
 * Constructor dependency wiring:
 * - IntercomMessenger(application, languageRepository, apiKey, appId)
 */
class SupportRepositoryFactory(
    val module: CoreModule,
    val applicationProvider: Provider<Application>,
    val environmentProvider: Provider<Environment>,
    val languageRepositoryProvider: Provider<LanguageRepository>
) : Provider<SupportRepository> {
    override fun get(): SupportRepository {
        // Read once, so the API key and the app id both come from the same Environment instance.
        val environment = environmentProvider.get()
        return IntercomMessenger(
            applicationProvider.get(),
            languageRepositoryProvider.get(),
            environment.intercomApiKey,
            environment.intercomAppId
        )
    }
}
