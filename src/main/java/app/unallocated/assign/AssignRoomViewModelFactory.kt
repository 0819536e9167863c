package app.unallocated.assign

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.closure.TelvaNorRepository
import app.property.PropertyRepository
import app.reservation3.ReservationRepository
import app.viewmodel.CoroutineContextProvider
import repository.ClosureRepository

class AssignRoomViewModelFactory(
    private val context: Context,
    private val reservationRepository: ClosureRepository,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val roomUnitProvider: TelvaNorRepository,
    private val availabilityRepository: PropertyRepository,
    private val roomRepository: ReservationRepository,
    private val args: AssignRoomNavigation
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A new AssignRoomUiFactory is built from the stored context's resources on every create
        // call.
        val factory = AssignRoomUiFactory(context.resources)
        // modelClass is ignored, and the result is always an AssignRoomViewModel whatever class
        // was requested.
        return AssignRoomViewModel(
            coroutineContextProvider = coroutineContextProvider,
            repository = reservationRepository,
            uiFactory = factory,
            roomUnitProvider = roomRepository,
            availabilityRepository = availabilityRepository,
            roomRepository = roomUnitProvider,
            reservationUuid = args.reservationUuid
        ) as T
    }
}
