/*
 * Builds the picker's RoomPickerViewModel from the given dependencies, wrapping the context's
 * resources and a new ShimmerHolder in a RoomTypeAdapterFactory.
 */
package app.reservation.roompicker

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.EventListener
import app.reservation3.ReservationPager
import app.viewmodel.CoroutineContextProvider

class RoomTypePickerViewModelFactory(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val analyticsClient: EventListener,
    private val draftReservationRepository: ReservationPager,
    private val context: Context
) : ViewModelProvider.Factory {

    /**
     * The modelClass argument is not read: each call builds a new RoomPickerViewModel and casts it
     * to T, whatever class was requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RoomPickerViewModel(
            coroutineContextProvider,
            analyticsClient,
            draftReservationRepository,
            RoomTypeAdapterFactory(
                context.resources,
                ShimmerHolder()
            ),
        )
            as T
    }
}
