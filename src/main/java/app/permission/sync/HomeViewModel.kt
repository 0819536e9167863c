/*
 * Holds the home screen's state and actions. uiState pairs the latest quick-create draft with the
 * selected property and hands each pair to AvailabilityFlowBuilder, while the MutableLiveData
 * fields carry one-off events. Construction starts two coroutines: a permission check that may
 * raise the update dialog, and a refetch whenever the selected uuid changes. Public actions pass
 * this view model to helper classes, which use its repositories and scope.
 */
package app.permission.sync

import analytics.EventListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import cache.dataOrNull
import clock.TimeRepository
import app.closure.TelvaNorRepository
import com.torvino.littlehotelier.BuildConfig
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import com.torvino.littlehotelier.feature.reservation.RoomReservationId
import com.torvino.repository.property.model.Permission
import com.torvino.repository.property.model.PropertyRoom
import app.drafts.CartStateSource
import app.analytics.properties.IndexCallback
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import app.quickcreate2.QuoteMode
import app.ui.util.post
import com.torvino.littlehotelier.feature.reservation.BookingGuest
import java.util.Calendar
import observer.Event
import observer.Signal
import app.property.PropertyRepository
import app.quickcreate.StateRepository
import app.quickcreate2.QuickCreateParams
import app.reservation3.ReservationPager
import app.reservation3.ReservationRepository
import app.sync.SyncRepository
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel

class HomeViewModel(
    val analytics: EventListener,
    coroutineContextProvider: CoroutineContextProvider,
    val eventsRepository: IndexCallback,
    val roomRepository: TelvaNorRepository,
    val propertyRepository: PropertyRepository,
    val quickCreateRepository: StateRepository,
    val draftReservationRepository: ReservationPager,
    val reservationRepository: ReservationRepository,
    val draftTelvaNorRepository: CartStateSource,
    val timeRepository: TimeRepository,
    val configRepository: SyncRepository,
    val updateApp: () -> Boolean,
    val updateDeviceToken: () -> Boolean
) : CoroutineViewModel(coroutineContextProvider) {

    data class DraftReservationInfo(
        val quickCreate: QuickCreateParams,
        val availableRooms: List<PropertyRoom>,
        val hasReachedMaximumNight: Int?,
        val hasReachedClosedRoom: Boolean,
        val propertyUuid: String
    )

    /**
     * uiState reduces each update to dataOrNull, so an update without data still reaches
     * AvailabilityFlowBuilder as a null draft.
     */
    val quickCreateFlow = quickCreateRepository.updates

    /**
     * uiState filters out null here, so no availability work starts until a property is selected.
     */
    val propertyFlow = propertyRepository.observeSelectedProperty()

    /**
     * combine emits only after both flows have emitted once. transformLatest cancels an unfinished
     * availability check when either source changes, so rooms for stale input are never emitted.
     */
    val uiState =
        combine(
            quickCreateFlow.map { it.dataOrNull() },
            propertyFlow.filterNotNull()
        ) { quickCreate, property ->
            quickCreate to property
        }.transformLatest { pair ->
            AvailabilityFlowBuilder(this@HomeViewModel).build(this, pair)
        }.asLiveData()

    val reservationIdEvent = MutableLiveData<Event<RoomReservationId>>()
    val dialogEvent = MutableLiveData<Signal>()
    val telvaNorEvent = MutableLiveData<Event<TelvaNorArgs>>()
    val permissionEvent = MutableLiveData<Event<Permission>>()
    /**
     * permissionState is the same object as permissionEvent, not a copy, so observers of either
     * one see every value posted.
     */
    val permissionState = permissionEvent

    /**
     * The two coroutines are launched independently, so a slow permission check does not hold back
     * the property refresh.
     */
    init {
        scope.launch {
            configRepository.checkPermission()
            // dialogEvent is posted only after checkPermission returns, and only when updateApp
            // reports true.
            if (updateApp()) dialogEvent.post()
        }


        // distinctUntilChanged skips a repeated uuid, and flatMapLatest cancels a fetch still
        // running when a new uuid arrives, so only the latest selection finishes.
        scope.launch {
            propertyRepository
                .getSelectedPropertyUuidState()
                .distinctUntilChanged()
                .flatMapLatest {
                    flow { emit(propertyRepository.fetchSelectedProperty()) }
                }
                .collect {
                // The fetched property is not used here; each finished fetch only reports the
                // version code to eventsRepository.
                eventsRepository.onIndex(BuildConfig.VERSION_CODE)
            }
        }
    }

    /**
     * Returns before the draft is cleared, because the clear runs in a launched coroutine.
     */
    fun deleteDraft() {
        scope.launch {
            quickCreateRepository.clear()
        }
    }

    /**
     * Follows the selected property's permissions, which decide the tabs, and starts the push
     * token registration.
     */
    fun onCreateSetup() {
        // Launched separately, so updateDeviceToken runs without waiting for the permission job;
        // its Boolean result is ignored.
        scope.launch { PermissionSyncJob(this@HomeViewModel).run() }
        updateDeviceToken()
    }

    /**
     * Fetches the selected property again, so permission changes made elsewhere reach the tabs.
     */
    suspend fun onResumeSync() {
        propertyRepository.fetchSelectedProperty()
    }

    suspend fun onQuickCreate(time: Calendar, room: BookingGuest) {
        RoomPhotoQuoteLoader(this, time, room).load()
    }

    suspend fun continueQuickCreate() {
        ReservationEventHandler(this).invoke(scope)
    }

    suspend fun changeQuickCreateType(type: QuoteMode) {
        QuickCreateUpdater(this, type).update()
    }

    fun addNight() {
        // ReservationDateSaver is itself the launch block, so it implements the suspend
        // CoroutineScope lambda type and receives this view model.
        scope.launch(block = ReservationDateSaver(this))
    }

    fun removeNight() {
        scope.launch { CheckoutDateShifter(this@HomeViewModel).shift() }
    }
}
