/*
 * A concrete repository that passes its five dependencies unchanged to
 * BaseOnboardingSettingsRepository and adds no behaviour of its own, so all settings logic lives
 * in the open base class.
 */
package app.onboarding.settings

import android.content.Context
import app.notifications.data.NotificationSettingsSource
import app.property.PropertyRepository
import cache.CacheRepository

internal class OnboardingSettingsRepository(
    repository: CacheRepository,
    storageRepository: CacheRepository,
    propertyRepository: PropertyRepository,
    notificationSettingsService: NotificationSettingsSource,
    context: Context
) : BaseOnboardingSettingsRepository(
    repository = repository,
    storageRepository = storageRepository,
    propertyRepository = propertyRepository,
    notificationSettingsService = notificationSettingsService,
    context = context
)
