package app.calendar

import app.data.Result
import app.ui.util.sendEvent
import app.util.date.addCalendarDays
import com.google.gson.internal.l
import com.torvino.littlehotelier.LhApplication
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
        // A null result drops the range before the loading flag is set; transformLatest below
        // cancels a still running load when a newer range passes.
        viewModel.dateRangeFlow.mapNotNull {
            with(it) {
                val fromDate = firstDay?.addCalendarDays(-bufferDays)?.time
                // With bufferDays 7 and daysCount 14, the range runs from 7 days before firstDay
                // to 21 days after it, 28 days in all.
                val toDate = firstDay?.addCalendarDays(daysCount + bufferDays)?.time

                if (fromDate != null && toDate != null) {
                    val currentDate = Date(viewModel.viewState.dateRange.startDate)
                    val delta = TimeUnit.DAYS.convert(
                                    l(fromDate).time - l(currentDate).time, TimeUnit.MILLISECONDS).toInt()

                    // Only load when the range start lies a whole number of buffers away from the current start date
                    if (delta % bufferDays == 0) return@mapNotNull (fromDate to toDate)
                }
                // Reached when firstDay is null or the start is off the buffer grid.
                return@mapNotNull null
            }
        }.filterNotNull()
            .onEach { viewModel.isLoadingLiveData.k(true) }
            .transformLatest { (fromDate, toDate) ->
                emitAll(flow {
                    emit(viewModel.roomRepository.countInRange(fromDate, toDate))
                    emit(viewModel.reservationRepository.countReservations(fromDate, toDate))
                })
            }
            .onEach { viewModel.isLoadingLiveData.k(false) }
            .collect { responseResult ->
                when (responseResult) {
                    is Result.Success -> {
                        LhApplication.appComponent.updateDataAndProvideToWidget()
                    }
                    is Result.Error -> {
                        // A null error message is sent as an empty string.
                        sendEvent(viewModel.errorMessage, responseResult.error.message ?: "")
                    }
                    else -> Unit
                }
            }
    }

}
