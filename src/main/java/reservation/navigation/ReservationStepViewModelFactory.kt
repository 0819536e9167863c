/*
 * Creates the step view model from the coroutine provider, the draft repository and the identifier
 * carried by ReservationNavigation.
 */
package reservation.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.reservation3.ReservationPager
import app.viewmodel.CoroutineContextProvider

class ReservationStepViewModelFactory(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val draftReservationRepository: ReservationPager,
    private val args: ReservationNavigation
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored and the cast is unchecked, so this factory only serves
     * RatePickerStepViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RatePickerStepViewModel(
            coroutineContextProvider = coroutineContextProvider,
            draftReservationRepository = draftReservationRepository,
            reservationId = args.reservationId
        ) as T
    }
}
