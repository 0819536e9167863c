/*
 * Builds DraftAvailabilityViewModel from the component's dependencies, passing the context's
 * resources to it instead of the context itself.
 */
package app.datepicker

import android.content.Context
import analytics.EventListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.reservation3.ReservationPager
import app.viewmodel.CoroutineContextProvider

class DatePickerViewModelFactory(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val analyticsClient: EventListener,
    private val draftReservationRepository: ReservationPager,
    private val context: Context,
) : ViewModelProvider.Factory {
    /**
     * modelClass is not checked; the result is always a DraftAvailabilityViewModel cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        DraftAvailabilityViewModel(
            coroutineContextProvider,
            analyticsClient,
            draftReservationRepository,
            context.resources,
        ) as T
}
