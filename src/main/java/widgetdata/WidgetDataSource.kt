package widgetdata

import android.app.Application
import app.onboarding.settings.SettingsRepository
import app.property.PropertyRepository
import app.viewmodel.CoroutineContextProvider

/**
 * What the home-screen widget reads its data through.
 */
class WidgetDataSource(
    val application: Application,
    val coroutineContextProvider: CoroutineContextProvider,
    val propertyRepository: PropertyRepository,
    val settingsRepository: SettingsRepository,
)
