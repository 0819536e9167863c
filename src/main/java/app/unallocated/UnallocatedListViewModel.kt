/*
 * Builds the list items for a screen of reservations with unallocated rooms, grouped by check-in
 * day. One ObservableValue, dateRange, holds today, the range, the room type and the latest
 * reservations. One coroutine observes the repository for the range and writes the reservations
 * back into it, and listState turns each new value into headers, dividers, reservation rows or an
 * empty state. A second coroutine recounts reservations whenever loading emits or the range
 * changes, then posts busy as false and either asks for a widget update or posts an error. Click
 * callbacks only post the reservation uuid as one-shot events.
 */
package app.unallocated

import analytics.EventListener
import analytics.ScreenView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.list.ClickListener
import app.list.ItemModel
import app.reservation.model.Reservation
import app.reservation3.ReservationRepository
import app.result.Result2
import app.ui.util.postEvent
import app.util.date.DateFormat2
import app.util.date.format
import app.util.date.addDays
import app.util.date.isSameDay
import app.util.date.toCalendar
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import clock.TimeRepository
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.view.item.DividerItem
import com.torvino.littlehotelier.view.item.EmptyStateItem
import com.torvino.littlehotelier.view.item.SpaceItem
import com.torvino.reservation.item.ReservationItem
import com.torvino.reservation.unallocated.list.item.UnallocatedReservationHeader
import java.util.Calendar
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import observer.Event

class UnallocatedListViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    analytics: EventListener,
    layoutManager: ResourceHolder,
    private val reservationRepository: ReservationRepository,
    private val timeRepository: TimeRepository,
    from: Calendar, to: Calendar, roomTypeUuid: String
) : CoroutineViewModel(coroutineContextProvider), ClickListener, ReservationItem.ReservationItemListener {

    private val builder: ResourceHolder

    /**
     * Reservations start as null, so listState shows neither rows nor the empty state until the
     * repository first emits.
     */
    val dateRange = ObservableValue(
        ResourceHolder.Data(timeRepository.currentDate().toCalendar(),
            from, to, roomTypeUuid, null)
    )

    val listState: LiveData<List<ItemModel>>
    val loading = MutableLiveData<Boolean>(true)
    val busy = MutableLiveData<Event<Boolean>>()
    val errorMessage = MutableLiveData<Event<String>>()
    val successMessage = MutableLiveData<Event<String>>()
    val infoMessage = MutableLiveData<Event<String>>()

    init {
        this.builder = layoutManager

        analytics.onToolbar(ScreenView("mob_unallocated_list"))

        // The whole list is rebuilt on every dateRange emission, including the one caused by
        // writing reservations back into it.
        listState = dateRange.liveData.asFlow().map { d ->
            val list = mutableListOf<ItemModel>()

            d.reservations
                ?.filterNot { it.status == Reservation.Status.CANCELLED }
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    val filter = RoomUnallocatedFilter(d)
                    // Sections start at the earliest check-in among the non-cancelled
                    // reservations. d.from is used only when every check-in date is null.
                    val fromDate = it.map { r -> r.checkInDate }.minOrNull() ?: d.from.time

                    // One section per day, from the earliest check-in to the end of the range
                    var date = fromDate
                    // If the earliest check-in is 3 Mar and the range ends 5 Mar, the days 3, 4
                    // and 5 are checked. A start later than the end yields no sections.
                    while (date in fromDate..d.to.time) {
                        // A reservation is kept for this day only if it checks in that day and at
                        // least one of its rooms passes the filter built from d.
                        var reservations = it.filter { r -> r.checkInDate?.let { checkIn -> date.isSameDay(checkIn) } == true }
                            .filter { r -> r.rooms.any { it1 -> filter(it1) } }

                        if (reservations.isNotEmpty()) {
                            val dateText = date.format(DateFormat2.D_MMM_YYYY)

                            // A divider goes only before the second and later sections, so the
                            // first header sits at the top.
                            if (list.isNotEmpty()) {
                                list.add(DividerItem(dateText))
                            }

                            // The header shows the day's total, so two reservations with 1 and 2
                            // unallocated rooms give 3.
                            val unallocatedCount = reservations.sumOf { r -> r.countUnallocatedRooms() }

                            list.add(UnallocatedReservationHeader(
                                UnallocatedReservationHeader.Data(
                                    dateText, unallocatedCount)))

                            reservations.map { r -> list.add(ReservationItem(
                                ReservationItem.Data(r, d.today))) }
                        }

                        date = addDays(1, date)
                    }
                }

            // The empty state appears only after reservations have loaded and none qualified. A
            // null value means they have not loaded yet.
            if (d.reservations != null && list.isEmpty()) {
                list.add(SpaceItem("header", "large"))
                list.add(EmptyStateItem(
                    EmptyStateItem.Data(builder.resources.getString(R.string.unallocated_up_to_date),
                        builder.resources.getString(R.string.unallocated_up_to_date_description))))
            }

            list
        }.asLiveData()

        scope.launch {
            // Because combine also re-emits when loading changes, setting loading repeats the
            // count for the same dates. mapLatest cancels a count still running when a newer
            // emission arrives.
            combine(
                loading.asFlow(),
                dateRange.liveData.asFlow()
                    .map { it.from to it.to }
                    .distinctUntilChanged()
            ) { _, dates -> dates }
                .mapLatest {
                    reservationRepository.countReservations(
                        it.first.time, it.second.time
                    )
                }
                .collect {
                    busy.postEvent(false)
                    when (it) {
                        is Result2.Success -> {
                            LhApplication.instance.sendWidgetUpdate()
                        }

                        is Result2.Failure -> {
                            // An error without a message posts an empty string.
                            errorMessage.postEvent(it.error.message ?: "")
                        }
                    }
                }
        }

        scope.launch {
            // distinctUntilChanged on the from/to pair stops the reservation write-back, which
            // re-emits dateRange, from restarting observation. flatMapLatest drops the old range's
            // stream when the dates change.
            dateRange.liveData.asFlow()
                .map { it.from to it.to }
                .distinctUntilChanged()
                .flatMapLatest {
                    reservationRepository.observeReservationsBetween(it.first.time, it.second.time)
                }
                .collect { r -> dateRange.update(null, ReservationsUpdater(r)) }
        }
    }

    override fun onItemClicked(item: Reservation) {
        // Only the uuid is passed on, as a one-shot event for the observer to act on.
        this.infoMessage.postEvent(item.uuid)
    }

    override fun assignRoom(item: Reservation) {
        // Assigning a room posts the uuid on successMessage rather than changing anything here.
        successMessage.postEvent(item.uuid)
    }

    override fun takePayment(item: Reservation) {
    }

    override fun checkIn(item: Reservation) {
    }

    override fun checkOut(item: Reservation) {
    }

}
