/*
 * Watches the view model's date range and counts rooms and reservations over a buffered window
 * around it. It loads only when the window's start lies a whole number of buffers from today.
 * transformLatest runs the two repository calls in turn, and a newer range cancels an unfinished
 * load. Each result clears the loading flag, then either triggers a widget update or posts an
 * error event.
 */
package app.calendar

import app.result.Result2
import observer.Event
import app.util.date.addCalendarDays
import com.google.gson.internal.`$Gson$Preconditions`
import com.torvino.littlehotelier.LhApplication
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

class AvailabilityCollector(private val viewModel: CalendarViewModel) {

    suspend fun collect() {
        viewModel.dateRangeFlow.mapNotNull {
            with(it) {
                // The window reaches bufferDays past both ends of the range. With firstDay on the
                // 10th, daysCount 14 and bufferDays 7, it runs from the 3rd to the 31st.
                val fromDate = firstDay?.let { addCalendarDays(it, -bufferDays) }?.time
                val toDate = firstDay?.let { addCalendarDays(it, daysCount + bufferDays) }?.time

                if (fromDate != null && toDate != null) {
                    val currentDate = Date(viewModel.viewState.value.timeNow)
                    // Both dates are cut to midnight and the gap is rounded, so a 23- or 25-hour
                    // day across a clock change still counts as one day. A start 7 days before
                    // today gives a delta of -7.
                    val delta = Math.round(
                                    (startOfDay(`$Gson$Preconditions`.checkNotNull(fromDate)) - startOfDay(`$Gson$Preconditions`.checkNotNull(currentDate))).toDouble() / TimeUnit.DAYS.toMillis(1)).toInt()

                    // Only load when the range start lies a whole number of buffers away from the current start date
                    if (delta % bufferDays == 0) return@mapNotNull (fromDate to toDate)
                }
                return@mapNotNull null
            }
        }.filterNotNull()
            .onEach { viewModel.isLoadingLiveData.value = true }
            .transformLatest { (fromDate, toDate) ->
                emitAll(flow {
                    // Both results flow on in order, so the loading flag is already cleared after
                    // the room count arrives.
                    emit(viewModel.roomRepository.countInRange(fromDate, toDate))
                    emit(viewModel.reservationRepository.countReservations(fromDate, toDate))
                })
            }
            .onEach { viewModel.isLoadingLiveData.value = false }
            .collect { responseResult ->
                when (responseResult) {
                    is Result2.Success -> {
                        LhApplication.instance.sendWidgetUpdate()
                    }
                    is Result2.Failure -> {
                        viewModel.errorMessage.value = Event(responseResult.error.message ?: "")
                    }
                    else -> Unit
                }
            }
    }

    /**
     * Midnight is taken in the default time zone used by Calendar.getInstance.
     */
    private fun startOfDay(date: Date): Long = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

}
