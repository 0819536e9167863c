/*
 * Builds a ReservationFormViewModel for Android's ViewModelProvider. It passes on its stored
 * dependencies, a form builder and a validator made from the context's resources, and the
 * reservation id taken from RoomPickerArgs.
 */
package app.reservation.create

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.EventListener
import app.featureflag.FeatureFlagRepository
import app.property.PropertyRepository
import app.reservation3.ReservationPager
import app.reservation3.ReservationRepository
import app.viewmodel.CoroutineContextProvider

class ViewModelFactory(
    private val context: Context,
    private val sessionStore: EventListener,
    private val reservationRepository: CoroutineContextProvider,
    private val availabilityRepository: PropertyRepository,
    private val roomTypeRepository: ReservationPager,
    private val priceFormatter: ReservationRepository,
    private val roomPickerArgs: RoomPickerArgs,
    private val ratesRepository: FeatureFlagRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so every call returns a new ReservationFormViewModel cast
        // unchecked to T. The arguments are positional and must follow the constructor's parameter
        // order.
        return ReservationFormViewModel(
            reservationRepository,
            sessionStore,
            roomTypeRepository,
            ReservationFormBuilder(context.resources),
            priceFormatter,
            ReservationFormValidator(context.resources),
            roomPickerArgs.roomReservationId,
            availabilityRepository,
            ratesRepository,
        ) as T
    }
}
