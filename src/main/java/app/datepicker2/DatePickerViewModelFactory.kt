/*
 * ViewModelProvider factory that builds the date picker view model from the injected repositories,
 * a CalendarItemsBuilder made from the context's resources, and the nav args' optional arguments.
 * modelClass is never checked, and every call returns a DatePickerViewModel cast to T.
 */
package app.datepicker2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.EventListener
import app.closure.TelvaNorRepository
import app.property.PropertyRepository
import app.reservation3.ReservationRepository
import app.ui.datepicker.CalendarItemsBuilder
import app.viewmodel.CoroutineContextProvider
import clock.TimeRepository

class DatePickerViewModelFactory(
    private val context: Context,
    private val analytics: EventListener,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val roomRepository: TelvaNorRepository,
    private val propertyRepository: PropertyRepository,
    private val reservationRepository: ReservationRepository,
    private val timeRepository: TimeRepository,
    private val navArgs: DatePickerNavArgs
) : ViewModelProvider.Factory {

    /**
     * Each call constructs a fresh view model with its own CalendarItemsBuilder; the
     * ViewModelProvider decides when this runs.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return DatePickerViewModel(
            coroutineContextProvider,
            analytics,
            propertyRepository,
            reservationRepository,
            roomRepository,
            timeRepository,
            CalendarItemsBuilder(context.resources),
            navArgs.args
        ) as T
    }
}
