/*
 * Tracks a date-range search for rooms while a draft reservation is being edited. One
 * DraftSearchState in searchState is shared by everything here. Draft reservations from the pager
 * are written into it, and each new date range starts a page request whose fully available rooms
 * are written back. draftRoomIds and distinctRooms are read from the same state for the UI. Both
 * collectors are started in init on the view model's scope.
 */
package app.datepicker

import analytics.EventListener
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.draft2.DraftReservation
import app.draft2.DraftRoom
import app.reservation3.ReservationPager
import app.result.Result2
import app.util.date.DateRange
import app.util.date.isSameDay
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import com.torvino.repository.property.model.PropertyRoom
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import observer.Event
import java.util.Date

class DraftAvailabilityViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    val analytics: EventListener,
    private val draftReservationRepository: ReservationPager,
    resources: Resources
) : CoroutineViewModel(coroutineContextProvider) {

    /**
     * An immutable snapshot of the search; it is changed by copy() inside searchState.update,
     * never by mutation.
     */
    data class DraftSearchState(
        val from: Date? = null,
        val to: Date? = null,
        val fullyAvailableRooms: List<PropertyRoom>? = null,
        val draftRooms: List<DraftRoom>? = null,
        val draftDateRange: DateRange? = null,
        val isLoading: Boolean = false
    )

    val searchState = ObservableValue(DraftSearchState())
    val draftReservations = draftReservationRepository.observeReservations()

    // true while both dates are set and no search is running
    val distinctRooms = searchState.liveData.map {
        (it.from != null
                && it.to != null
                && it.isLoading == false)
    }.distinctUntilChanged()

    val navigationEvents = MutableLiveData<Event<DateRange>>()

    /**
     * Emits the roomName strings of draft rooms, not their ids. It is recomputed only when both
     * dates are set and no search is running, so a search that is still in progress never reaches
     * the UI.
     */
    val draftRoomIds = searchState.liveData.asFlow()
        .filter {
            it.from != null
                && it.to != null
                && it.isLoading == false
        }
        .map { state ->
            // draft rooms that are fully available are dropped; when the dates still match
            // the draft's dates, nothing is shown as long as any draft room is left
            val fullyAvailableIds = state.fullyAvailableRooms?.map { it.uuid } ?: listOf()
            val notFullyAvailableDraftRooms = state.draftRooms?.filterNot {
                fullyAvailableIds.contains(it.roomUuid)
            } ?: listOf()

            val fromDate = state.from
            val toDate = state.to

            val isSameDates = (fromDate != null && fromDate.isSameDay(state.draftDateRange?.from)) &&
                (toDate != null && toDate.isSameDay(state.draftDateRange?.to))

            when {
                // Example: if the fully available rooms are {r1} and the draft rooms are r1 and
                // r2, only r2 is left. If from and to fall on the draft's own days, the result is
                // empty; otherwise it is [r2].
                isSameDates && notFullyAvailableDraftRooms.isNotEmpty() -> listOf()
                else -> notFullyAvailableDraftRooms
            }
        }
        .map { rooms ->
            rooms.mapNotNull {
                // Rooms without a name are dropped instead of being emitted as null.
                it.roomName
            }
        }
        .distinctUntilChanged()
        .asLiveData()

    init {
        // Each reservation from the pager is applied to searchState through RestoreRangeUpdate.
        scope.launch {
            draftReservations.collect(NullFilteringCollector(FlowCollector<DraftReservation> { reservation ->
                searchState.update(null, RestoreRangeUpdate(reservation))
            }))
        }

        // The state is reduced to its DateRange and repeated ranges are dropped. This lets the
        // isLoading and fullyAvailableRooms updates made below feed back into searchState without
        // restarting the search. flatMapLatest cancels an unfinished request when the dates change
        // again.
        scope.launch {
            searchState.liveData.asFlow()
                .map { DateRange(it.from, it.to) }
                .distinctUntilChanged()
                .onEach { searchState.update { copy(isLoading = true) } }
                .flatMapLatest { (from, to) ->
                    if (from == null || to == null) {
                        // No request is made unless both dates are set.
                        emptyFlow()
                    } else {
                        flow {
                            // Makes one page request per distinct range, with draft rooms
                            // included.
                            emit(draftReservationRepository.getReservationPage(from, to, includeDraftRooms = true))
                        }
                    }
                }
                .onEach { searchState.update { copy(isLoading = false) } }
                .collect { result ->
                    when (result) {
                        is Result2.Failure -> {}
                        is Result2.Success -> {
                            // Rooms are merged across all returned entries and de-duplicated, so
                            // [A,B] and [B,C] become [A,B,C]. On Failure the previous list is
                            // kept.
                            val fullyAvailableRooms = result.value.map { it.fullyAvailableRooms }.flatten().distinct()

                            searchState.update { copy(fullyAvailableRooms = fullyAvailableRooms) }
                        }
                    }
                }
        }

    }

}
