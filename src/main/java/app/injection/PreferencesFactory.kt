/*
 * Supplies the IndexCallback binding by constructing an AnalyticsPropertiesReporter from six
 * dependencies on every get() call. Five of these types also have factories among these classes:
 * ContextServiceFactory, NotificationFactory, ResourceProviderFactory, AppStorageFactory and
 * PropertyDetailsFactory. Each of those builds a new object per get(), so a chain of calls can fan
 * out through them.
 */
package app.injection

import analytics.EventListener
import app.auth2.AuthDataRepository
import app.darkmode.DarkModePreferencesRepository
import app.locale.LanguageRepository
import app.onboarding.settings.SettingsRepository
import app.property.PropertyRepository
import app.analytics.properties.AnalyticsPropertiesReporter
import app.analytics.properties.IndexCallback
import di.CoreModule
import javax.inject.Provider

/**
 * Factory for AnalyticsPropertiesReporter.
 *
 * Constructor dependency wiring:
 * - AnalyticsPropertiesReporter(analyticsClient, propertyRepository, languageRepository, settingsRepository, darkModePreferencesRepository, authDataRepository)
 */
class PreferencesFactory(
    val module: CoreModule,
    val analyticsClientProvider: Provider<EventListener>,
    val propertyRepositoryProvider: Provider<PropertyRepository>,
    val languageRepositoryProvider: Provider<LanguageRepository>,
    val settingsRepositoryProvider: Provider<SettingsRepository>,
    val darkModePreferencesRepositoryProvider: Provider<DarkModePreferencesRepository>,
    val authDataRepositoryProvider: Provider<AuthDataRepository>
) : Provider<IndexCallback> {
    override fun get(): IndexCallback {
        // All six providers are resolved eagerly before construction. A failure in any one of them
        // aborts the call, and no reporter is created.
        val analyticsClient = analyticsClientProvider.get()
        val propertyRepository = propertyRepositoryProvider.get()
        val languageRepository = languageRepositoryProvider.get()
        val settingsRepository = settingsRepositoryProvider.get()
        val darkModePreferencesRepository = darkModePreferencesRepositoryProvider.get()
        val authDataRepository = authDataRepositoryProvider.get()
        // The arguments follow the same order as the resolution above. The concrete reporter is
        // returned as IndexCallback.
        return AnalyticsPropertiesReporter(analyticsClient, propertyRepository, languageRepository, settingsRepository, darkModePreferencesRepository, authDataRepository)
    }
}
