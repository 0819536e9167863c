/*
 * Supplies the SettingsRepository binding by building a new OnboardingSettingsRepository on every
 * get() call. Its five inputs come from separate providers: two CacheRepository stores, a
 * PropertyRepository, a NotificationSettingsSource and an Android Context. Each one is resolved
 * once per call, in declaration order, before the constructor runs.
 */
package app.injection

import android.content.Context
import app.onboarding.settings.OnboardingSettingsRepository
import app.onboarding.settings.SettingsRepository
import app.property.PropertyRepository
import cache.CacheRepository
import di.CoreModule
import javax.inject.Provider
import app.notifications.data.NotificationSettingsSource

/**
 * Factory for OnboardingSettingsRepository.
 *
 * Constructor dependency wiring:
 * - OnboardingSettingsRepository(repository, storageRepository, propertyRepository, notificationSettingsService, context)
 */
class NotificationFactory(
    val module: CoreModule,
    val repositoryProvider: Provider<CacheRepository>,
    val storageRepositoryProvider: Provider<CacheRepository>,
    val propertyRepositoryProvider: Provider<PropertyRepository>,
    val notificationSettingsServiceProvider: Provider<NotificationSettingsSource>,
    val contextProvider: Provider<Context>
) : Provider<SettingsRepository> {
    override fun get(): SettingsRepository {
        val repository = repositoryProvider.get()
        // This store has the same type as the one above. The compiler cannot catch a swap between
        // them, so the positional order in the constructor call must stay as written.
        val storageRepository = storageRepositoryProvider.get()
        val propertyRepository = propertyRepositoryProvider.get()
        val notificationSettingsService = notificationSettingsServiceProvider.get()
        val context = contextProvider.get()
        return OnboardingSettingsRepository(repository, storageRepository, propertyRepository, notificationSettingsService, context)
    }
}
