/*
 * Applies a draft to calendar build data, setting the reservation range to the draft's start and
 * end dates.
 */
package app.settings.sync

import app.closures.request.DraftTelvaNor
import app.ui.datepicker.CalendarItemsBuilder.CalendarBuildData
import app.util.date.DateRange
import app.util.date.min
import java.util.Date

class DraftDatesUpdater(private val draft: DraftTelvaNor) : (CalendarBuildData) -> CalendarBuildData {

    /**
     * A null draft start falls back to the current start, which is held as epoch milliseconds and
     * wrapped in a Date only for min.
     */
    override fun invoke(calendarBuildData: CalendarBuildData) =
        calendarBuildData.copy(
            startDate = min(draft.startDate ?: Date(calendarBuildData.startDate),
                Date(calendarBuildData.startDate)).time,
            reservationDateRange = DateRange(draft.startDate, draft.endDate)
        )
}
