/*
 * Supplies HomeViewModel instances to ViewModelProvider by storing every dependency and passing
 * each one unchanged to the view model's constructor. create ignores modelClass and returns a new
 * HomeViewModel on each call, cast to T without a check.
 */
package app.permission.sync

import analytics.EventListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import clock.TimeRepository
import app.closure.TelvaNorRepository
import app.drafts.CartStateSource
import app.analytics.properties.IndexCallback
import app.property.PropertyRepository
import app.quickcreate.StateRepository
import app.reservation3.ReservationPager
import app.reservation3.ReservationRepository
import app.sync.SyncRepository
import app.viewmodel.CoroutineContextProvider
import java.lang.Class

class HomeViewModelFactory(
    private val analytics: EventListener,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val eventsRepository: IndexCallback,
    private val roomRepository: TelvaNorRepository,
    private val propertyRepository: PropertyRepository,
    private val quickCreateRepository: StateRepository,
    private val draftReservationRepository: ReservationPager,
    private val reservationRepository: ReservationRepository,
    private val draftTelvaNorRepository: CartStateSource,
    private val timeRepository: TimeRepository,
    private val configRepository: SyncRepository,
    private val updateApp: () -> Boolean,
    private val updateDeviceToken: () -> Boolean
) :
    ViewModelProvider.Factory {
    /**
     * Arguments must follow HomeViewModel's constructor order. Several share a type, such as
     * updateApp and updateDeviceToken, so swapping them would still compile. ViewModelProvider
     * calls create only when its store holds no view model for the key.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        HomeViewModel(
            analytics,
            coroutineContextProvider,
            eventsRepository,
            roomRepository,
            propertyRepository,
            quickCreateRepository,
            draftReservationRepository,
            reservationRepository,
            draftTelvaNorRepository,
            timeRepository,
            configRepository,
            updateApp,
            updateDeviceToken
        ) as T

}
