/*
 * Builds a snapshot of app and user state and sends it as a navigation event each time an index
 * callback arrives. buildProperties reads every repository once, taking only the first emission of
 * each flow, so the values reflect the moment of the call and the call suspends until each flow
 * has emitted. Property-specific fields are added only when a property is selected.
 */
package app.analytics.properties

import analytics.EventListener
import analytics.Properties2
import androidx.appcompat.app.AppCompatDelegate
import app.auth2.AuthDataRepository
import app.darkmode.DarkModePreferencesRepository
import app.locale.LanguageRepository
import app.onboarding.settings.SettingsRepository
import app.property.PropertyRepository
import cache.dataOrNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class AnalyticsPropertiesReporter(
    private val analytics: EventListener,
    private val propertyRepository: PropertyRepository,
    private val languageRepository: LanguageRepository,
    private val settingsRepository: SettingsRepository,
    private val darkModePreferencesRepository: DarkModePreferencesRepository,
    private val authDataRepository: AuthDataRepository,
) : IndexCallback {

    /**
     * The received index is passed to buildProperties, which stores it under mob_build_no before
     * the event goes to onNavigate.
     */
    override suspend fun onIndex(index: Int) {
        val properties = buildProperties(index)
        analytics.onNavigate(properties)
    }

    suspend fun buildProperties(index: Int): Properties2 = Properties2().apply {
        val propertyId = propertyRepository.getSelectedPropertyUuidState().first()
        val language = languageRepository.getCurrentLanguage()
        val darkModeEnabled = darkModePreferencesRepository.getMode() == AppCompatDelegate.MODE_NIGHT_YES
        val notificationsEnabled = settingsRepository.getDispatcher().first()
        val installId = authDataRepository.getInstallId()
        val widgetInstalled = settingsRepository.observeEnabled().first().dataOrNull()

        // With no selected property, the id and both permission flags are left out entirely.
        propertyId?.let { id ->
            addProperty(id, "nxs_property_id")
            // Only the first emission is read. If it holds no property or no permission, only the
            // id is added.
            val permission = propertyRepository.observeProperty(id).map { it?.permission }.first()
            permission?.let {
                addProperty(it.enableCalendar, "nxs_property_enable_calendar")
                addProperty(it.enableReservations, "nxs_property_enable_reservations")
            }
        }
        addProperty(installId, "install_id")
        addProperty(darkModeEnabled, "mob_dark_mode")
        addProperty(language.code, "mob_language")
        // A missing notification setting is reported as enabled. A widget state with no data is
        // reported as not installed.
        addProperty(notificationsEnabled ?: true, "mob_notifications_enabled")
        addProperty(index, "mob_build_no")
        addProperty(widgetInstalled ?: false, "mob_widget_installed")
    }
}
