/*
 * Tracks a reservation check-in/check-out range for a calendar picker and turns each tapped date
 * into a new range. One observable state holds the calendar start, the day span and the range. The
 * labels, the check-in flag and the calendar items are all mapped from that state, so each state
 * update refreshes them. onDateSelected is the only method shown that changes the range, and it
 * sends an analytics event on every branch except the two that clear dates.
 */
package app.datepicker

import analytics.Event as AnalyticsEvent
import analytics.EventListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import observer.Event
import observer.Signal
import app.list.ClickListener
import app.ui.datepicker.CalendarItemsBuilder
import app.ui.datepicker.CalendarItemsBuilder.CalendarBuildData
import app.ui.datepicker.CalendarItemsBuilder.DateSelectionListener
import app.util.date.DateFormat2
import app.util.date.DateRange
import app.util.date.format
import app.util.date.isSameDay
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import clock.TimeRepository
import kotlinx.coroutines.flow.map
import java.util.Date

open class DatePickerViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    val analytics: EventListener,
    timeRepository: TimeRepository,
    datePickerLayoutManager: CalendarItemsBuilder
) : CoroutineViewModel(coroutineContextProvider), ClickListener, DateSelectionListener {

    /**
     * The calendar starts at the current time and spans 365 days, with an empty range.
     */
    val state = ObservableValue(CalendarBuildData(
        startDate = timeRepository.currentTimeMillis(),
        maxDays = 365,
        reservationDateRange = DateRange()
    ))
    val events = MutableLiveData<Signal>()
    val pendingRange = MutableLiveData<Event<Pair<Date, Date>>>()
    val isEnabled = MutableLiveData<Boolean>(true)

    /**
     * Maps to an empty string while no check-in is set, so the label blanks out instead of showing
     * stale text.
     */
    val checkInLabel = state.liveData.map {
        it.reservationDateRange.from?.let { date ->
            date.format(DateFormat2.D_MMM_YYYY)
        } ?: ""
    }
    val checkOutLabel = state.liveData.map {
        it.reservationDateRange.to?.let { date ->
            date.format(DateFormat2.D_MMM_YYYY)
        } ?: ""
    }
    val hasCheckIn = state.liveData.asFlow().map { it.reservationDateRange.from != null }.asLiveData()
    /**
     * Rebuilds every calendar item from the whole state on each emission, not only from the
     * changed dates.
     */
    val calendarData = state.liveData.asFlow().map {
        datePickerLayoutManager.buildCalendarItems(it)
    }.asLiveData()

    /**
     * The branch depends on which ends are already set. For example, with check-in on the 10th and
     * no check-out, tapping the 5th gives the 5th–10th, tapping the 10th clears both dates, and
     * tapping the 15th gives the 10th–15th.
     */
    final override fun onDateSelected(date: Date, isCheckOut: Boolean) {
        val checkIn = state.value.reservationDateRange.from
        val checkOut = state.value.reservationDateRange.to

        if (checkIn == null) {
            // Select start date
            analytics.onWhatsNew(AnalyticsEvent("mob_create_reservation_checkin_date"))
            state.update(null) { copy(reservationDateRange = DateRange(from = date)) }
        } else if (checkOut == null) {
            // Compares by calendar day, so a second tap anywhere on the check-in day resets the
            // selection.
            if (date.isSameDay(checkIn)) {
                // reset selection
                state.update(null) { copy(reservationDateRange = DateRange(null, null)) }
            } else if (date.before(state.value.reservationDateRange.from)) {
                // Date before check-in: use it as check-in and the old
                // check-in as check-out to avoid an invalid range.
                analytics.onWhatsNew(AnalyticsEvent("mob_create_reservation_checkin_date"))
                // The tapped earlier date becomes check-in and the old check-in becomes check-out,
                // so the range never ends before it starts.
                state.update(null) {
                    copy(
                        reservationDateRange = DateRange(
                            from = date,
                            to = state.value.reservationDateRange.from
                        )
                    )
                }
            } else {
                // Select end date
                analytics.onWhatsNew(AnalyticsEvent("mob_create_reservation_checkout_date"))
                state.update(null) {
                    copy(
                        reservationDateRange = DateRange(
                            from = state.value.reservationDateRange.from,
                            to = date
                        )
                    )
                }
            }
        } else if (isCheckOut) {
            // Keep the check-in date and clear the check-out date
            state.update(null) {
                // The tapped date itself is ignored here; only the check-out end is dropped.
                copy(reservationDateRange = DateRange(from = state.value.reservationDateRange.from))
            }
        } else {
            // Start a new selection from the chosen date
            analytics.onWhatsNew(AnalyticsEvent("mob_create_reservation_checkin_date"))
            // Discards both old dates and starts over with only a check-in.
            state.update(null) { copy(reservationDateRange = DateRange(from = date)) }
        }
    }
}
