package widgets

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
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
     * Every AppWidgetProvider callback arrives through onReceive, so the fields are injected here,
     * before any of them runs. The system may create the provider before the application has
     * built LhApplication.appComponent, so the constructor does not touch it.
     */
    override fun onReceive(context: Context, intent: Intent) {
        LhApplication.appComponent.inject(this)
        super.onReceive(context, intent)
    }
}
