/*
 * Copies the calendar build data, replacing its reservation date range with an empty DateRange.
 */
package app.datepicker

import app.ui.datepicker.CalendarItemsBuilder.CalendarBuildData
import app.util.date.DateRange

object ClearFilterUpdate : Function1<CalendarBuildData, CalendarBuildData> {
    override fun invoke(current: CalendarBuildData) = current.copy(reservationDateRange = DateRange())
}
