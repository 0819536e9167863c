/*
 * Drives a date-range picker for a room closure and keeps two state holders in step: the inherited
 * picker state and uiState, which holds the room, the dates, loading and the overlap result.
 * Drafts from draftTelvaNorRepository feed both holders, and the picker's selected range is copied
 * back into uiState. Each change to uiState starts a fresh query of reservations and closures in
 * the chosen range, and its result becomes errorType. The LiveData fields below are deduplicated
 * views of uiState, and saving and submitting are handed to action objects launched in scope.
 */
package app.settings.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.closure.TelvaNorRepository
import app.datepicker.DatePickerViewModel
import app.drafts.CartStateSource
import app.payment.ToastWrapper
import app.reservation.model.Reservation
import app.reservation3.ReservationRepository
import app.ui.datepicker.CalendarItemsBuilder
import app.util.date.DateFormat2
import app.util.date.DateFormatter
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.ObservableValue
import analytics.EventListener
import clock.TimeRepository
import com.torvino.littlehotelier.feature.datepicker.multiple.reservation.item.DatePickerCalendarItem
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import cache.dataOrNull
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import observer.Event

class TelvaNorViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    analytics: EventListener,
    timeRepository: TimeRepository,
    datePickerLayoutManager: CalendarItemsBuilder,
    val reservationRepository: ReservationRepository,
    val roomRepository: TelvaNorRepository,
    val draftTelvaNorRepository: CartStateSource,
    val telvaNorArgs: TelvaNorArgs
) : DatePickerViewModel(
    coroutineContextProvider,
    analytics,
    timeRepository,
    datePickerLayoutManager
) {
    /**
     * Chosen in the overlap block from which kinds of record collide with the picked range; a
     * range with no collision yields null, not a member of this enum.
     */
    enum class OverlapType {
        CLOSURE, RESERVATION, CLOSURE_AND_RESERVATION
    }

    /**
     * Single source for every derived LiveData below; it starts from a default DatePickerData, so
     * both dates are null and both date texts are empty until a draft or selection arrives.
     */
    val uiState: ObservableValue<DatePickerData> = ObservableValue(DatePickerData())

    /**
     * A missing date becomes an empty string through orEmpty rather than null, so the text clears
     * when the selection is reset.
     */
    val startDateText: LiveData<String> = uiState.liveData.asFlow()
        .map { it.startDate?.let { d -> DateFormatter.formatDateWithDefaults(d, DateFormat2.D_MMM_YYYY) }.orEmpty() }
        .distinctUntilChanged()
        .asLiveData()

    val endDateText: LiveData<String> = uiState.liveData.asFlow()
        .map { it.endDate?.let { d -> DateFormatter.formatDateWithDefaults(d, DateFormat2.D_MMM_YYYY) }.orEmpty() }
        .distinctUntilChanged()
        .asLiveData()

    val title: LiveData<String?> = uiState.liveData.asFlow()
        .map { it.roomName }
        .distinctUntilChanged()
        .asLiveData()

    val datesValid: LiveData<Boolean> = uiState.liveData.asFlow()
        .map { it.startDate != null && it.endDate != null }
        .distinctUntilChanged()
        .asLiveData()

    val loading: LiveData<Boolean> = uiState.liveData.asFlow()
        .map { it.isLoading }
        .distinctUntilChanged()
        .asLiveData()

    val canSave: LiveData<Boolean> = uiState.liveData.asFlow()
        .map { it.errorType != null && it.startDate != null && it.endDate != null }
        .distinctUntilChanged()
        .asLiveData()

    /**
     * Emits only while both dates are set and an overlap exists; a null errorType is dropped, so
     * observers keep the last type after the overlap clears and must read canConfirm to see that.
     */
    val overlapType: LiveData<OverlapType> = uiState.liveData.asFlow()
        .filter { it.startDate != null && it.endDate != null }
        .mapNotNull { it.errorType }
        .distinctUntilChanged()
        .asLiveData()

    /**
     * True only when both dates are set, no overlap was found and nothing is loading; for example,
     * both dates set with errorType RESERVATION gives false.
     */
    val canConfirm = uiState.liveData.asFlow()
        .map { it.errorType == null && it.startDate != null && it.endDate != null && !it.isLoading }
        .distinctUntilChanged()
        .asLiveData()

    val navigationEvents: MutableLiveData<Event<NavigationEvent>> = MutableLiveData()
    val messages: MutableLiveData<Event<ToastWrapper>> = MutableLiveData()

    /**
     * Saves the picked dates of a stored closure with the save mutation.
     */
    fun syncSettings() {
        // The work is launched in scope, so this returns before the save has finished.
        scope.launch { SyncSettingsAction(this@TelvaNorViewModel).invoke() }
    }

    /**
     * Writes the picked dates into the draft, then moves the flow on.
     */
    fun collectAndSubmitDraft() {
        scope.launch { collectDraftThenCallback(this@TelvaNorViewModel, SubmitDatePickerAction(this@TelvaNorViewModel)) }
    }

    sealed class NavigationEvent {
        class OpenReservationEvent(val args: TelvaNorArgs) : NavigationEvent()
        class OpenClosureEvent(val args: TelvaNorArgs) : NavigationEvent()
    }

    /**
     * The closure mode is set on the picker state before any collector below is launched.
     */
    init {
        // Show the calendar in room closure mode
        state.update { copy(datePickerType = DatePickerCalendarItem.DatePickerType.ROOM_CLOSURE) }

        scope.launch {
            // Emissions whose dataOrNull is null are skipped, and a draft equal to the previous
            // one is ignored, so only new drafts reach the two holders.
            draftTelvaNorRepository.getItemsFlow()
                .mapNotNull { it.dataOrNull() }
                .distinctUntilChanged()
                .collect { draft ->
                    uiState.update(transform = DraftToDatePickerDataUpdater(draft))
                    // A draft with no dates clears the picker; otherwise its dates are preselected.
                    if (draft.startDate == null && draft.endDate == null) {
                        state.update(transform = ResetDatePickerStateUpdater)
                    } else {
                        // A draft with only one of its dates set still takes this branch.
                        state.update(transform = DraftDatesUpdater(draft))
                    }
                }
        }

        // Bridge Date Picker's LiveData to our LiveData
        scope.launch {
            // Only the selected range is watched, and collectLatest drops a pending uiState update
            // when a newer range arrives.
            state.liveData.asFlow()
                .map { it.reservationDateRange }
                .distinctUntilChanged()
                .collectLatest {
                    uiState.update {
                        copy(
                            startDate = it.from,
                            endDate = it.to
                        )
                    }
                }
        }

        // Recompute the overlap with reservations and other closures whenever the selection changes
        scope.launch {
            // The picker state serves only as a trigger and is discarded; deduplication compares
            // whole uiState values, so a change to fields other than the dates can also restart
            // the query.
            combine(state.liveData.asFlow(), uiState.liveData.asFlow()) { _, dates -> dates }
                .distinctUntilChanged()
                .flatMapLatest { draft ->
                    val s = draft.startDate
                    val e = draft.endDate
                    // With either date missing no query runs, and because emptyFlow emits nothing,
                    // errorType keeps its previous value.
                    if (s == null || e == null) return@flatMapLatest emptyFlow()

                    // Both sources are observed for the same s to e range and re-evaluated
                    // whenever either emits. Cancelled reservations are ignored, and only
                    // reservation rooms whose roomUuid equals the draft's are counted. A room with
                    // a null roomUuid is dropped by mapNotNull and never counts.
                    combine(
                        reservationRepository.observeReservationsBetween(s, e),
                        roomRepository.observeInRange(s, e)
                    ) { reservations, torroVik ->
                        val reservationOverlap = reservations
                            .filterNot { it.status == Reservation.Status.CANCELLED }
                            .asSequence()
                            .map { it.rooms }
                            .flatten()
                            .filter { it.roomUuid == draft.roomUuid }
                            .mapNotNull { it.roomUuid }
                            .toList()

                        // The closure being edited is excluded by uuid so it never overlaps
                        // itself, and only closures on the draft's room count.
                        val closureOverlap = torroVik
                            .filter { it.uuid != draft.uuid }
                            .filter { it.roomUuid == draft.roomUuid }
                            .map { it.roomUuid }

                        when {
                            // Checked first so that a range hitting both reports the combined
                            // type; for example, one closure and two live reservations on this
                            // room give CLOSURE_AND_RESERVATION.
                            closureOverlap.isNotEmpty() && reservationOverlap.isNotEmpty() -> OverlapType.CLOSURE_AND_RESERVATION
                            closureOverlap.isNotEmpty() -> OverlapType.CLOSURE
                            reservationOverlap.isNotEmpty() -> OverlapType.RESERVATION
                            else -> null
                        }
                    }
                }
                .collectLatest {
                    // A null here clears the error, which can turn canConfirm on, while
                    // overlapType filters nulls and so keeps its last value.
                    uiState.update { copy(errorType = it) }
                }
        }
    }
}
