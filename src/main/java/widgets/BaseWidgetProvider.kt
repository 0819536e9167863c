package widgets

import android.appwidget.AppWidgetProvider
import app.analytics.properties.IndexCallback
import app.auth2.AuthenticationRepository
import app.onboarding.settings.SettingsRepository
import app.reservation3.ReservationRepository
import app.viewmodel.CoroutineContextProvider
import analytics.EventListener
import clock.TimeRepository
import com.torvino.littlehotelier.LhApplication
import javax.inject.Inject

abstract class BaseWidgetProvider : AppWidgetProvider() {

    @Inject
    lateinit var authenticationRepository: AuthenticationRepository

    @Inject
    lateinit var reservationRepository: ReservationRepository

    @Inject
    lateinit var settingsRepository: SettingsRepository

    @Inject
    lateinit var accountManager: IndexCallback

    @Inject
    lateinit var analytics: EventListener

    @Inject
    lateinit var coroutineContextProvider: CoroutineContextProvider

    @Inject
    lateinit var timeRepository: TimeRepository

    /**
     * The init block runs in the constructor, so every field is injected before any
     * AppWidgetProvider callback. LhApplication.appComponent must already be set when a provider
     * is constructed.
     */
    init {
        LhApplication.appComponent.inject(this)
    }
}
