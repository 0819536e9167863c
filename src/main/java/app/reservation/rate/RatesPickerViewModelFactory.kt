/*
 * Supplies the rates picker's view model to a ViewModelProvider. The constructor takes the shared
 * services, and create assembles a RoomRatesViewModel from them. It also passes two helpers built
 * from the context's resources and the reservation id held in dependencies.
 */
package app.reservation.rate

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.property.PropertyRepository
import app.reservation3.ReservationPager
import app.reservation3.ReservationRepository
import app.viewmodel.CoroutineContextProvider
import analytics.EventListener
import com.torvino.reservation.ratespicker.ReservationRatesPickerLayoutManager

class RatesPickerViewModelFactory(
    private val context: Context,
    private val dependencies: RatesPickerDependencies,
    private val repository: CoroutineContextProvider,
    private val interactor: EventListener,
    private val calculator: ReservationPager,
    private val roomTypeProvider: PropertyRepository,
    private val ratePlanProvider: ReservationRepository
) : ViewModelProvider.Factory {

    /**
     * Fresh ResourcesHolder and ReservationRatesPickerLayoutManager instances are built from
     * context.resources on each call, and the new RoomRatesViewModel is returned as T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val recordMapper = ResourcesHolder(context.resources)
        val chargePerDayProvider = ReservationRatesPickerLayoutManager(context.resources)
        return RoomRatesViewModel(
            repository,
            interactor,
            calculator,
            roomTypeProvider,
            ratePlanProvider,
            chargePerDayProvider,
            recordMapper,
            dependencies.details
        ) as T
    }
}
