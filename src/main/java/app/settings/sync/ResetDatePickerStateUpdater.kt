/*
 * Clears the reservation range in calendar build data and leaves every other field as it was.
 */
package app.settings.sync

import app.ui.datepicker.CalendarItemsBuilder.CalendarBuildData
import app.util.date.DateRange

object ResetDatePickerStateUpdater : (CalendarBuildData) -> CalendarBuildData {
    override fun invoke(calendarBuildData: CalendarBuildData) =
        calendarBuildData.copy(reservationDateRange = DateRange())
}
