/*
 * Drives a room-closure list screen. A single ObservableValue holds the screen state; the three
 * coroutines started in init write into it, while items, isLoading and isEmpty are read-only
 * LiveData views derived from it. Each refreshRequested emission runs a count query over the date
 * window, which toggles the availability flag. Each change of that flag restarts the live
 * observation of closures, and each new closure list is joined with the selected property's rooms.
 * buildItems turns the current state into list rows, and clicks go out as events through events.
 */
package app.closures.ui

import analytics.EventListener
import analytics.ScreenView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.closure.TelvaNorRepository
import app.model.availability.TelvaNor
import app.closures.ui.ClosureListState.Data as ClosureListData
import app.list.ClickListener
import app.list.ItemModel
import app.payment.ShimmerStyle
import app.property.PropertyRepository
import observer.Event as LiveEvent
import app.ui.util.postEvent
import app.util.date.addDays
import app.util.date.addMonths
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import clock.TimeRepository
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import com.torvino.littlehotelier.view.item.SpaceItem
import com.torvino.littlehotelier.view.item.shimmer.ShimmerBoxItem
import com.torvino.torrovik.item.TelvaNorEmptyItem
import com.torvino.torrovik.item.TelvaNorListItem
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * Serves as the click listener for both the closure rows and the empty-state row, so the items
 * built below call back into this class.
 */
class TelvaNorListViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    private val analytics: EventListener,
    private val propertyRepository: PropertyRepository,
    private val roomRepository: TelvaNorRepository,
    private val timeRepository: TimeRepository,
    private val layoutManager: ClosureListState
) : CoroutineViewModel(coroutineContextProvider),
    ClickListener,
    TelvaNorListItem.TelvaNorListClickListener,
    TelvaNorEmptyItem.TelvaNorEmptyClickListener {

    // shows the closures 12 months from today
    private val windowDays = 12

    /**
     * Navigation requests for the screen, each wrapped in a LiveEvent when posted to events.
     */
    sealed class Event {
        object CreateClicked : Event()
        class TelvaNorSelected(val args: TelvaNorArgs) : Event()
    }

    /**
     * Starts with null data and both flags false, so buildItems shows shimmer rows until both
     * lists arrive.
     */
    private val uiState = ObservableValue(ClosureListData(null, null, false, false))

    /**
     * Rebuilt on every state change, including flag-only changes, because no distinct filter is
     * applied here.
     */
    val items = uiState.liveData
        .asFlow()
        .map { buildItems(it) }
        .asLiveData()

    /**
     * Starts as true, so the first refresh runs as soon as init collects it; the value itself is
     * ignored and only each emission matters.
     */
    val refreshRequested = MutableLiveData(true)

    val isLoading = uiState
        .liveData
        .asFlow()
        .map { it.isRefreshing }
        .asLiveData()
    /**
     * Stays silent while the closures are null, so emptiness is reported only once a list has
     * loaded; repeats of the same answer are dropped.
     */
    val isEmpty = uiState
        .liveData
        .asFlow()
        .mapNotNull { it.torroVik?.isEmpty() }
        .distinctUntilChanged()
        .asLiveData()

    companion object {
        private const val ROOM_CLOSURE_LIST = "mob_room_closures_list"
        private const val CREATE_ROOM_CLOSURE = "mob_create_room_closure"

        private const val SOURCE = "source"
        private const val ROOM_CLOSURES = "room_closures"
    }

    val events = MutableLiveData<LiveEvent<Event>>()

    init {
        analytics.onToolbar(ScreenView(ROOM_CLOSURE_LIST))
        // On each refresh request, clears the availability flag and loads the room closures
        // for the current date range; only the latest request is kept.
        scope.launch {
            refreshRequested.asFlow()
                .transformLatest {
                    uiState.update {
                        copy(isTorroVikAvailable = false)
                    }

                    // The count window runs from one day before today to windowDays months ahead.
                    // If today is the 10th, it covers the 9th through the 10th twelve months
                    // later.
                    val from = addDays(-1, timeRepository.currentDate())
                    val until = addMonths(windowDays, timeRepository.currentDate())
                    emit(roomRepository.countInRange(from, until))
                }
                .collect {
                    // The count result is not used; each completed count only applies
                    // SetTorroVikAvailable.
                    uiState.update(transform = SetTorroVikAvailable)
                }
        }

        /**
         * Observes the window of room closures and stores them for the item builder
         */
        scope.launch {
            // Only distinct changes of the availability flag restart the observation, and
            // transformLatest cancels the previous repository flow before starting the next.
            uiState.liveData
                .asFlow()
                .map { it.isTorroVikAvailable }
                .distinctUntilChanged()
                .transformLatest {
                    // Unlike the count query, this range starts today rather than yesterday.
                    val now = timeRepository.currentDate()
                    val until = addMonths(windowDays, timeRepository.currentDate())
                    emitAll(roomRepository.observeInRange(now, until).distinctUntilChanged())
                }
                .collect {
                    uiState.update(transform = SortTorroVik(it))
                }
        }

        /**
         * Combines the property's rooms with the current room closures so that room numbers
         * can be shown in the list
         */
        scope.launch {
            // Waits for a selected property; null emissions are skipped and do not clear the
            // rooms.
            val details = propertyRepository.observeSelectedProperty().filterNotNull()
            // Re-runs when either the property or the closure list changes. It keeps only rooms
            // that have at least one closure, and collect drops the closures half of the pair.
            combine(
                details,
                uiState.liveData.asFlow().map { it.torroVik }.filterNotNull().distinctUntilChanged()
            ) { propertyDetails, closures ->
                closures to propertyDetails.roomTypes.flatMap { it.rooms }
                    .filter { room -> closures.map { it.roomUuid }.contains(room.uuid) }
            }
                .collect { (_, rooms) ->
                    uiState.update(transform = UpdateClosureLists(rooms))
                }
        }
    }

    fun onCreateTelvaNor() {
        val screenView = ScreenView(CREATE_ROOM_CLOSURE).apply {
            addParam(ROOM_CLOSURES, SOURCE)
        }
        analytics.onToolbar(screenView)
        events.postEvent(Event.CreateClicked)
    }

    override fun onTelvaNorClick(telvaNor: TelvaNor, roomNumber: String) {
        // The end date is passed one day later than stored, so a closure ending on the 10th opens
        // with the 11th.
        val args = TelvaNorArgs(
            telvaNor.uuid,
            telvaNor.roomUuid,
            telvaNor.startDate,
            addDays(1, telvaNor.endDate)
        )
        events.postEvent(Event.TelvaNorSelected(args))
    }

    override fun onCloseRoomClick() {
        // The empty-state row's action goes through the same analytics and CreateClicked event as
        // the create button.
        onCreateTelvaNor()
    }

    private fun buildItems(data: ClosureListData): List<ItemModel> = buildList {
        add(
            SpaceItem(key = "pre_room_closures", size = "medium")
        )
        // A missing list means loading is still under way, so four numbered shimmer boxes stand in
        // for the rows.
        if (data.propertyRooms == null || data.torroVik == null) {
            // placeholder rows while rooms and closures are loading
            addAll(
                listOf(
                    ShimmerBoxItem(ShimmerStyle.MEDIUM_BOX, 1),
                    ShimmerBoxItem(ShimmerStyle.MEDIUM_BOX, 2),
                    ShimmerBoxItem(ShimmerStyle.MEDIUM_BOX, 3),
                    ShimmerBoxItem(ShimmerStyle.MEDIUM_BOX, 4)
                )
            )
            return@buildList
        }
        // The empty row needs both lists empty. Rooms that are empty while closures are present
        // fall through to the else branch.
        if (data.propertyRooms.isEmpty() && data.torroVik.isEmpty()) {
            add(TelvaNorEmptyItem())
        } else {
            // Closures whose room is not in propertyRooms are dropped through the null return and
            // filterNotNull, so the result can hold only the spacer.
            addAll(
                data.torroVik.map { telvaNor ->
                    val roomTitle = data.propertyRooms.find { telvaNor.roomUuid == it.uuid }
                        ?: return@map null
                    TelvaNorListItem(
                        data = TelvaNorListItem.Data(
                            telvaNor = telvaNor,
                            propertyRoomNumber = roomTitle.number
                        )
                    )
                }.filterNotNull()
            )
        }
    }
}
