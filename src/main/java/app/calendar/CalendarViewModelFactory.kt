/*
 * Builds CalendarViewModel instances for the AndroidX ViewModelProvider from eight dependencies
 * injected into the factory, passing them through unchanged.
 */
package app.calendar

import analytics.EventListener
import androidx.lifecycle.viewmodel.CreationExtras
import app.closure.TelvaNorRepository
import app.property.PropertyRepository
import app.quickcreate.StateRepository
import app.reservation3.ReservationRepository
import app.onboarding.settings.SettingsRepository
import app.viewmodel.CoroutineContextProvider
import clock.TimeRepository

class CalendarViewModelFactory(
    private val analytics: EventListener,
    private val userSession: CoroutineContextProvider,
    private val roomRepository: TelvaNorRepository,
    private val unallocatedRepository: PropertyRepository,
    private val reservationRepository: StateRepository,
    private val calendarRepository: ReservationRepository,
    private val pricingRepository: SettingsRepository,
    private val rateRepository: TimeRepository,
) : androidx.lifecycle.ViewModelProvider.Factory {
    /**
     * Ignores modelClass and returns a CalendarViewModel cast to T, with the stored dependencies
     * passed in constructor order.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T =
        CalendarViewModel(
            analytics,
            userSession,
            roomRepository,
            unallocatedRepository,
            reservationRepository,
            calendarRepository,
            pricingRepository,
            rateRepository,
        ) as T

    /**
     * Delegates to the Factory interface default, which for the extras overload calls the
     * single-argument create above, so both paths build the same view model.
     */
    override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        super.create(modelClass, extras)
}
