/*
 * Backs a reservation list screen for one selected day. It keeps a single CalendarState.Data in
 * uiState and derives every list, flag and label the screen shows from it. Changes to the selected
 * date or property drive two pipelines. One asks the repository to count reservations in the day's
 * window and reports failures. The other observes the stored reservations in that window and
 * writes them into uiState. Item, header and filter callbacks either copy new flags or a filter
 * into uiState, which re-runs the grouping, or launch repository updates and post one-off messages
 * and navigation events through MutableLiveData.
 */
package reservationlist

import android.content.res.Resources
import analytics.Event
import analytics.ScreenView
import analytics.EventListener
import app.list.ClickListener
import app.list.ItemModel
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastWrapper
import app.property.PropertyRepository
import app.reservation.model.Reservation
import app.reservation.model.Reservation.Status
import app.reservation.model.Reservation.StayPhase
import app.reservation.model.buildGuestName
import app.reservation.model.getStatusLabelRes
import app.reservation3.ReservationRepository
import app.reservation3.UpdateReservation
import review.InAppReviewRequester
import app.util.date.DateFormat2
import app.util.date.addCalendarDays
import app.util.date.format
import app.util.date.startOfDay
import app.util.date.toCalendar
import app.reservation2.ReservationsModule
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import payment3.PaymentMode
import app.ui.util.post
import app.ui.util.postEvent
import clock.TimeRepository
import app.result.Result2
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import observer.Signal
import observer.Event as ObserverEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.feature.payment.PaymentArgs
import com.torvino.littlehotelier.reservation.R
import com.torvino.reservation.filter.ReservationFilterItem
import com.torvino.reservation.item.ReservationHeader
import com.torvino.reservation.item.ReservationItem
import java.util.Calendar

/**
 * Implements the list's click, item, header and filter listener interfaces itself, so every user
 * action lands in one of the overrides below and ends in a uiState copy, a repository update or a
 * posted event.
 */
class ReservationListViewModel(
    contextProvider: CoroutineContextProvider,
    val eventListener: EventListener,
    private val propertyRepository: PropertyRepository,
    private val reservationRepository: ReservationRepository,
    private val calendarState: CalendarState,
    private val reservationsModule: ReservationsModule,
    private val timeRepository: TimeRepository,
    private val resources: Resources,
    val reviewRepository: InAppReviewRequester
) : CoroutineViewModel(contextProvider), ClickListener,
    ReservationItem.ReservationItemListener, ReservationHeader.HeaderClickListener, ReservationFilterItem.FilterListener {

    /**
     * Holds the whole screen state. Every derived stream below reads from its liveData, and all
     * changes go through update with a copy of the previous Data. Starting with reservations null
     * keeps both item lists empty until the first load. Filter UNKNOWN with all show flags true
     * means nothing is hidden.
     */
    val uiState: ObservableValue<CalendarState.Data> = ObservableValue(
        CalendarState.Data(
            calendarData = CalendarState.CalendarData(Calendar.getInstance()),
            today = timeRepository.currentDate().toCalendar(),
            reservations = null,
            filter = Status.UNKNOWN,
            showCheckOuts = true,
            showCheckIns = true,
            showCheckedOuts = true,
            showStayThrough = true,
            showNoShow = true,
            showCancelled = true,
            isRefreshing = false
        )
    )

    val navigationEvents = MutableLiveData<ObserverEvent<ReservationListEvent>>()
    /**
     * True while a count request is in flight, as set and cleared by the first init pipeline.
     */
    val isProcessing = uiState.liveData.asFlow().map { it.isRefreshing }.asLiveData()

    val messages = MutableLiveData<ObserverEvent<ToastWrapper>>()
    val loadingState = MutableLiveData<Signal>()


    val selectedGuestName = MutableLiveData<ObserverEvent<String>>()
    /**
     * Set from the selected property's payment feature whenever the observing pipeline switches
     * date or property. Until then it stays false, so takePayment offers only recording.
     */
    var paymentEnabled = false

    // Groups the reservations of the selected day by stay phase, each group under its header
    val reservationItems = uiState.liveData.asFlow()
        .map { data ->
            val items = ArrayList<ItemModel>()
            val checkingOut = ArrayList<Reservation>()
            val checkingIn = ArrayList<Reservation>()
            val checkedOut = ArrayList<Reservation>()
            val stayingThrough = ArrayList<Reservation>()
            val noShow = ArrayList<Reservation>()
            val cancelled = ArrayList<Reservation>()
            // A filter of UNKNOWN lets every reservation through. UNALLOCATED matches on
            // unallocated rooms rather than status, and any other value keeps only reservations of
            // that status. A null filter matches none, leaving the list empty.
            data.reservations
                ?.filter { reservation ->
                    (data.filter == Status.UNALLOCATED && reservation.hasUnallocatedRooms()) ||
                        (data.filter == Status.CONFIRMED && reservation.status == Status.CONFIRMED) ||
                        (data.filter == Status.CHECKED_OUT && reservation.status == Status.CHECKED_OUT) ||
                        (data.filter == Status.CHECKED_IN && reservation.status == Status.CHECKED_IN) ||
                        (data.filter == Status.CANCELLED && reservation.status == Status.CANCELLED) ||
                        data.filter == Status.UNKNOWN
                }
                ?.forEach { reservation ->
                    val today = data.today.startOfDay().timeInMillis
                    // Today, the selected day, check-in and check-out are all cut to start of day,
                    // so the comparisons below are by calendar day, not time of day.
                    val targetDate = data.calendarData.firstDayOfCalendar.startOfDay().timeInMillis
                    val checkIn = reservation.checkInDate.toCalendar().startOfDay().timeInMillis
                    val checkOut = reservation.checkOutDate.toCalendar().startOfDay().timeInMillis
                    val status = reservation.status
                    // Branch order decides the phase. Cancelled wins over everything, then a
                    // checkout on the selected day already marked checked out, then a confirmed
                    // reservation whose check-in day has passed, which is a no-show whatever day
                    // is selected. For example, with today 10 March and a confirmed stay from 8 to
                    // 12 March, selecting 11 March still yields NO_SHOW.
                    val phase = if (status != Status.CANCELLED) {
                        if (checkOut == targetDate && status == Status.CHECKED_OUT) {
                            StayPhase.CHECKED_OUT
                        } else if (today > checkIn && status == Status.CONFIRMED) {
                            StayPhase.NO_SHOW
                        } else if (checkOut == targetDate) {
                            // A checkout on the selected day counts when the guest is checked in,
                            // whether that day is still ahead or already reached. It also counts
                            // when a confirmed stay has not started before today. Confirmed stays
                            // with check-in before today never reach this point, because the
                            // no-show branch has already caught them.
                            if (checkOut > today && status == Status.CONFIRMED && checkIn >= today) {
                                StayPhase.CHECKING_OUT
                            } else if (checkOut > today && status == Status.CHECKED_IN) {
                                StayPhase.CHECKING_OUT
                            } else if (checkOut <= today && status == Status.CHECKED_IN) {
                                StayPhase.CHECKING_OUT
                            } else {
                                null
                            }
                        } else if (checkIn == targetDate) {
                            // With today 10 March, selecting 12 March and a confirmed stay from 12
                            // to 14 March gives a check-in equal to the target and not before
                            // today, so CHECKING_IN. A guest already checked in or out whose
                            // check-in is that day is listed here too.
                            if (checkIn >= today && status == Status.CONFIRMED) {
                                StayPhase.CHECKING_IN
                            } else if (status == Status.CHECKED_IN || status == Status.CHECKED_OUT) {
                                StayPhase.CHECKING_IN
                            } else {
                                null
                            }
                        } else if (checkIn < targetDate && checkOut > targetDate) {
                            // Days strictly inside the stay count as staying through. For
                            // confirmed stays this holds only when the selected day lies after
                            // today; for checked-in or checked-out guests it holds on any such
                            // day.
                            if (targetDate > today && status == Status.CONFIRMED && checkIn >= today) {
                                StayPhase.STAYING_THROUGH
                            } else if (status == Status.CHECKED_IN || status == Status.CHECKED_OUT) {
                                StayPhase.STAYING_THROUGH
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    } else {
                        StayPhase.CANCELLED
                    }
                    // A null phase drops the reservation, for example one whose stay neither
                    // starts, ends nor spans the selected day.
                    when (phase) {
                        StayPhase.CHECKING_IN -> checkingIn.add(reservation)
                        StayPhase.CHECKING_OUT -> checkingOut.add(reservation)
                        StayPhase.CHECKED_OUT -> checkedOut.add(reservation)
                        StayPhase.NO_SHOW -> noShow.add(reservation)
                        StayPhase.STAYING_THROUGH -> stayingThrough.add(reservation)
                        StayPhase.CANCELLED -> cancelled.add(reservation)
                        null -> Unit
                    }
                }
            // Groups are emitted in a fixed order: checking out, checking in, checked out, staying
            // through, no-show, cancelled. Empty groups get no header. A non-empty group always
            // gets its header with the full count, and its rows only when its show flag is true,
            // so collapsing a group keeps the count visible.
            checkingOut.takeIf { it.isNotEmpty() }?.let { group ->
                items.add(ReservationHeader(ReservationHeader.Data(StayPhase.CHECKING_OUT, group.size, data.showCheckOuts)))
                if (data.showCheckOuts) {
                    group.forEach { items.add(ReservationItem(ReservationItem.Data(it, data.today))) }
                }
            }
            checkingIn.takeIf { it.isNotEmpty() }?.let { group ->
                items.add(ReservationHeader(ReservationHeader.Data(StayPhase.CHECKING_IN, group.size, data.showCheckIns)))
                if (data.showCheckIns) {
                    group.forEach { items.add(ReservationItem(ReservationItem.Data(it, data.today))) }
                }
            }
            checkedOut.takeIf { it.isNotEmpty() }?.let { group ->
                items.add(ReservationHeader(ReservationHeader.Data(StayPhase.CHECKED_OUT, group.size, data.showCheckedOuts)))
                if (data.showCheckedOuts) {
                    group.forEach { items.add(ReservationItem(ReservationItem.Data(it, data.today))) }
                }
            }
            stayingThrough.takeIf { it.isNotEmpty() }?.let { group ->
                items.add(ReservationHeader(ReservationHeader.Data(StayPhase.STAYING_THROUGH, group.size, data.showStayThrough)))
                if (data.showStayThrough) {
                    group.forEach { items.add(ReservationItem(ReservationItem.Data(it, data.today))) }
                }
            }
            noShow.takeIf { it.isNotEmpty() }?.let { group ->
                items.add(ReservationHeader(ReservationHeader.Data(StayPhase.NO_SHOW, group.size, data.showNoShow)))
                if (data.showNoShow) {
                    group.forEach { items.add(ReservationItem(ReservationItem.Data(it, data.today))) }
                }
            }
            cancelled.takeIf { it.isNotEmpty() }?.let { group ->
                items.add(ReservationHeader(ReservationHeader.Data(StayPhase.CANCELLED, group.size, data.showCancelled)))
                if (data.showCancelled) {
                    group.forEach { items.add(ReservationItem(ReservationItem.Data(it, data.today))) }
                }
            }
            items
        }
        .asLiveData()

    // Counts the reservations per status for the filter chips
    val filterItems = uiState.liveData.asFlow()
        .map { state ->
            val data = ReservationsModule.Data(state.reservations, state.filter)
            val items = ArrayList<ItemModel>()
            var unallocated = 0
            var confirmed = 0
            var checkedOut = 0
            var checkedIn = 0
            var cancelled = 0
            // Only the active filter's count is computed. With a specific status filter the other
            // counters stay zero, so their chips are not added, and only UNKNOWN or UNALLOCATED
            // ever count unallocated rooms.
            when (data.filter) {
                Status.CONFIRMED ->
                    confirmed = data.reservations?.count { it.status == Status.CONFIRMED } ?: 0
                Status.CHECKED_OUT ->
                    checkedOut = data.reservations?.count { it.status == Status.CHECKED_OUT } ?: 0
                Status.CHECKED_IN ->
                    checkedIn = data.reservations?.count { it.status == Status.CHECKED_IN } ?: 0
                Status.CANCELLED ->
                    cancelled = data.reservations?.count { it.status == Status.CANCELLED } ?: 0
                // With filter UNKNOWN the filter below passes every reservation. Each one is
                // counted once by status and, independently, once more as unallocated if it has
                // unallocated rooms. Three confirmed reservations, one with an unallocated room,
                // yield chips of unallocated 1 and confirmed 3.
                Status.UNKNOWN -> data.reservations
                    ?.filter { reservation ->
                        (data.filter == Status.UNALLOCATED && reservation.hasUnallocatedRooms()) ||
                            (data.filter == Status.CONFIRMED && reservation.status == Status.CONFIRMED) ||
                            (data.filter == Status.CHECKED_OUT && reservation.status == Status.CHECKED_OUT) ||
                            (data.filter == Status.CHECKED_IN && reservation.status == Status.CHECKED_IN) ||
                            (data.filter == Status.CANCELLED && reservation.status == Status.CANCELLED) ||
                            data.filter == Status.UNKNOWN
                    }
                    ?.forEach { reservation ->
                        if (reservation.hasUnallocatedRooms()) {
                            unallocated++
                        }
                        when (reservation.status) {
                            Status.CONFIRMED -> confirmed++
                            Status.CHECKED_OUT -> checkedOut++
                            Status.CHECKED_IN -> checkedIn++
                            Status.CANCELLED -> cancelled++
                            else -> Unit
                        }
                    }
                Status.UNALLOCATED ->
                    unallocated = data.reservations?.count { it.hasUnallocatedRooms() } ?: 0
                else -> Unit
            }
            // Chips appear only for counts above zero, in a fixed order, and each carries the
            // active filter along with its own status and count.
            unallocated.takeIf { it > 0 }?.let {
                items.add(ReservationFilterItem(ReservationFilterItem.Data(Status.UNALLOCATED, it, data.filter)))
            }
            confirmed.takeIf { it > 0 }?.let {
                items.add(ReservationFilterItem(ReservationFilterItem.Data(Status.CONFIRMED, it, data.filter)))
            }
            checkedOut.takeIf { it > 0 }?.let {
                items.add(ReservationFilterItem(ReservationFilterItem.Data(Status.CHECKED_OUT, it, data.filter)))
            }
            checkedIn.takeIf { it > 0 }?.let {
                items.add(ReservationFilterItem(ReservationFilterItem.Data(Status.CHECKED_IN, it, data.filter)))
            }
            cancelled.takeIf { it > 0 }?.let {
                items.add(ReservationFilterItem(ReservationFilterItem.Data(Status.CANCELLED, it, data.filter)))
            }
            // Offers a chip to clear an active filter
            if (data.filter != Status.UNKNOWN) {
                // The clear chip uses UNKNOWN as both its status and its active filter, with a
                // count of zero.
                items.add(ReservationFilterItem(ReservationFilterItem.Data(Status.UNKNOWN, 0, Status.UNKNOWN)))
            }
            items
        }
        .distinctUntilChanged()
        .asLiveData()

    /**
     * Calendar data of uiState with repeats removed, so refresh flags, filter or toggle changes do
     * not restart the loading pipelines below.
     */
    private val dateRange = uiState.liveData.asFlow()
        .map { it.calendarData }
        .distinctUntilChanged()
    /**
     * Re-formats on every uiState change, not only on date changes, because it maps the LiveData
     * directly.
     */
    val formattedDate = uiState.liveData
        .map { it.calendarData.firstDayOfCalendar.format(DateFormat2.D_MMM_YYYY) }

    val dateSelection = MutableLiveData<ObserverEvent<Calendar>>()

    init {
        // Records a screen view as soon as the view model is created.
        eventListener.onToolbar(ScreenView("mob_reservations_list"))

        // Fetches the reservations of the selected day on every refresh request or date change
        scope.launch {
            // combine waits until both a refresh signal and a calendar value have arrived, then
            // re-runs on either. The first signal comes from the property pipeline further down.
            loadingState.asFlow()
                .combine(dateRange) { _, calendarData -> calendarData }
                .flatMapLatest { calendarData ->
                    flow {
                        // The window starts one second before the selected day's midnight and ends
                        // at the next day's midnight. For 10 March that is 9 March 23:59:59 to 11
                        // March 00:00:00.
                        val start = calendarData.firstDayOfCalendar.startOfDay()
                        start.add(Calendar.SECOND, -1)
                        val startDate = start.time
                        val endDate = addCalendarDays(calendarData.firstDayOfCalendar.startOfDay(), 1).startOfDay().time
                        // The flag is raised inside the flow, just before the request.
                        // flatMapLatest cancels a pending request when a newer signal or date
                        // arrives.
                        uiState.update { copy(isRefreshing = true) }
                        // Only the success or failure of this result is used. The reservations
                        // themselves reach uiState through the observing pipeline.
                        emit(reservationRepository.countReservations(startDate, endDate))
                    }
                }
                .collect { result ->
                    uiState.update { copy(isRefreshing = false) }
                    if (result is Result2.Success) {
                        // A successful count triggers a widget update through the application
                        // instance.
                        LhApplication.instance.sendWidgetUpdate()
                    }
                    if (result is Result2.Failure) {
                        val error = result.error
                        // A failure is shown as an error toast built from the exception's message
                        // and localized message, and the pipeline keeps collecting.
                        messages.postEvent(
                            ToastWrapper(
                                error.message.toString(),
                                error.localizedMessage.toString(),
                                MessageType.Error,
                                MessageStyle.NORMAL
                            )
                        )
                    }
                }
        }

        // Observes the stored reservations of the selected day
        scope.launch {
            // Waits for a non-null selected property, then re-subscribes to the stored
            // reservations of the day window whenever date or property changes, dropping the
            // previous subscription.
            dateRange
                .combine(propertyRepository.observeSelectedProperty().filterNotNull()) { calendarData, details -> calendarData to details }
                .flatMapLatest { (calendarData, details) ->
                    paymentEnabled = details.hasPaymentFeature
                    // Uses the same one-second-early window as the count request, so both
                    // pipelines cover the same reservations.
                    val start = calendarData.firstDayOfCalendar.startOfDay()
                    start.add(Calendar.SECOND, -1)
                    val startDate = start.time
                    val endDate = addCalendarDays(calendarData.firstDayOfCalendar.startOfDay(), 1).startOfDay().time
                    reservationRepository.observeReservationsBetween(startDate, endDate)
                }
                .distinctUntilChanged()
                .collect { reservations ->
                    uiState.update { copy(reservations = reservations) }
                }
        }

        // Requests a refresh whenever the property changes
        scope.launch {
            // Each emitted property uuid posts a refresh signal, which the count pipeline combines
            // with the current date.
            propertyRepository.getSelectedPropertyUuidState()
                .flatMapLatest {
                    flow {
                        loadingState.post()
                        emit(Unit)
                    }
                }
                .collect { }
        }
    }

    sealed class ReservationListEvent {
        class ReservationSelectedEvent(val reservation: Reservation) : ReservationListEvent()
        class PaymentStartEvent(val paymentArgs: PaymentArgs) : ReservationListEvent()
    }

    /**
     * Logs the chosen filter, then stores it. A null type is stored as is, which shows no rows and
     * only the clear chip.
     */
    override fun onFilterSelected(type: Status?) {
        eventListener.onWhatsNew(Event("mob_reservations_list_filter").apply {
            addParam(type.toString(), "filter")
        })

        uiState.update { copy(filter = type) }
    }

    /**
     * Offers processing a payment only when the property supports it, always followed by recording
     * one, and hands both to the screen through a navigation event.
     */
    override fun takePayment(item: Reservation) {
        eventListener.onWhatsNew(Event("mob_reservation_payment_start"))
        val methods = mutableListOf<PaymentMode>().apply {
            if (paymentEnabled) add(PaymentMode.PROCESS)
            add(PaymentMode.RECORD)
        }
        val paymentArgs = PaymentArgs(
            item.uuid,
            methods,
            PaymentArgs.PaymentSource.RESERVATIONS
        )
        navigationEvents.postEvent(ReservationListEvent.PaymentStartEvent(paymentArgs))
    }

    /**
     * Resets the filter to UNKNOWN, which shows every reservation and removes the clear chip.
     */
    override fun onClearFilter() {
        uiState.update { copy(filter = Status.UNKNOWN) }
    }

    override fun onItemClicked(item: Reservation) {
        navigationEvents.postEvent(ReservationListEvent.ReservationSelectedEvent(item))
    }

    /**
     * Asks the repository to mark the reservation checked in. On success a toast shows the status
     * label filled with the guest name. A failure, or a status without a label resource, posts
     * nothing.
     */
    override fun checkIn(item: Reservation) {
        scope.launch {
            val update = UpdateReservation(
                item.uuid,
                newStatus = Status.CHECKED_IN
            )
            val result = reservationRepository.updateReservation(update)
            if (result is Result2.Success) {
                update.newStatus?.let { status ->
                    status.getStatusLabelRes()?.let {
                        messages.postEvent(
                            ToastWrapper(
                                resources.getString(R.string.reservation_details_success_status_title),
                                resources.getString(it, item.buildGuestName()),
                                MessageType.Success,
                                MessageStyle.NORMAL
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Works like checkIn, with CHECKED_OUT as the new status.
     */
    override fun checkOut(item: Reservation) {
        scope.launch {
            val update = UpdateReservation(
                item.uuid,
                newStatus = Status.CHECKED_OUT
            )
            val result = reservationRepository.updateReservation(update)
            if (result is Result2.Success) {
                update.newStatus?.let { status ->
                    status.getStatusLabelRes()?.let {
                        messages.postEvent(
                            ToastWrapper(
                                resources.getString(R.string.reservation_details_success_status_title),
                                resources.getString(it, item.buildGuestName()),
                                MessageType.Success,
                                MessageStyle.NORMAL
                            )
                        )
                    }
                }
            }
        }
    }

    override fun assignRoom(item: Reservation) {
        // Posts the reservation's uuid as the event value.
        selectedGuestName.postEvent(item.uuid)
    }

    /**
     * Stores the header's checked state as the show flag of its group, which hides or shows that
     * group's rows on the next grouping. Phases without a flag are ignored.
     */
    override fun onHeaderClick(type: StayPhase, checked: Boolean) {
        when (type) {
            StayPhase.CHECKED_OUT ->
                uiState.update { copy(showCheckedOuts = checked) }
            StayPhase.STAYING_THROUGH ->
                uiState.update { copy(showStayThrough = checked) }
            StayPhase.CHECKING_IN ->
                uiState.update { copy(showCheckIns = checked) }
            StayPhase.CHECKING_OUT ->
                uiState.update { copy(showCheckOuts = checked) }
            StayPhase.NO_SHOW ->
                uiState.update { copy(showNoShow = checked) }
            StayPhase.CANCELLED ->
                uiState.update { copy(showCancelled = checked) }
            else -> Unit // do nothing
        }
    }
}
