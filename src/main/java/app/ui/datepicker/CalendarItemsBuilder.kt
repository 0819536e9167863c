/*
 * Turns a start date and a day count into one item per calendar month for the date picker list,
 * and reports which item to select. buildCalendarItems walks forward month by month from the start
 * date. For each month it records the month's length, the weekday of its 1st and the range of
 * pickable days. It sums the days covered until maxDays is reached. The selected index comes from
 * the single date or from the reservation start, depending on the picker type.
 */
package app.ui.datepicker

import android.content.res.Resources
import app.model.availability.RoomsAvailableCount
import app.util.date.DateFormat2
import app.util.date.DateRange
import app.util.date.copyCalendar
import app.util.date.format
import app.util.date.isSameMonth
import app.util.date.startOfDay
import app.util.date.startOfMonth
import com.torvino.littlehotelier.feature.datepicker.multiple.reservation.item.DatePickerCalendarItem
import java.util.Calendar
import java.util.Date

/**
 * Builds a list of [DatePickerCalendarItem]
 */
class CalendarItemsBuilder(
    resources: Resources
) {

    /**
     * Inputs for one build; today falls back to startDate, and maxDays bounds how many days the
     * months must cover from the start date.
     */
    data class CalendarBuildData(
        val startDate: Long,
        val today: Long = startDate,
        val maxDays: Int,
        val singleDate: Date? = null,
        val currentSelectedDate: Date? = null,
        val reservationDateRange: DateRange = DateRange(),
        val roomsAvailableCounts: List<RoomsAvailableCount>? = emptyList(),
        val datePickerType: DatePickerCalendarItem.DatePickerType = DatePickerCalendarItem.DatePickerType.RESERVATION
    )

    /**
         * Builds up a list of [DatePickerCalendarItem]'s to be sent to the recyclerView adapter.
         */
        fun buildCalendarItems(data: CalendarBuildData): Pair<MutableList<DatePickerCalendarItem>, Int> {
            val itemsData = mutableListOf<DatePickerCalendarItem>()

            val today = Calendar.getInstance()
            today.timeInMillis = data.today
            val startDate = Calendar.getInstance()
            startDate.timeInMillis = data.startDate

            var currentCalendar: Calendar
            /**
             * Stays 0 if no built month matches the selected date; a later match would overwrite
             * an earlier one.
             */
            var currentSelectedMonth = 0

            var totalDays = 0
            var currentMonth = 0
            /**
             * With maxDays of zero or less no item is built and the result is an empty list with
             * index 0.
             */
            while (totalDays < data.maxDays) {
                // Each pass restarts from the start date and adds currentMonth months, so months
                // never accumulate on one calendar; adding months keeps the day of month, clamped
                // to the target month's length.
                currentCalendar = copyCalendar(startDate).startOfDay()

                val monthCalendar: Calendar = copyCalendar(currentCalendar)
                monthCalendar.add(Calendar.MONTH, currentMonth)
                val monthName = monthCalendar.time.format(DateFormat2.MMMM_YYYY)

                // Despite its name this holds the number of days in the month, e.g. 31 for
                // January.
                var firstDayOfMonth: Int = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                val monthFirstDayCalendar: Calendar = copyCalendar(monthCalendar).startOfDay().startOfMonth()
                val firstDayOfWeekMonth = monthFirstDayCalendar.get(Calendar.DAY_OF_WEEK)
                // get the first day of the selected month to be highlighted

                var highlightedDays = if (currentMonth == 0) firstDayOfMonth - (firstDayOfMonth - monthCalendar.get(Calendar.DAY_OF_MONTH)) else 1
                // if its the first month, highlight only selected days the first time around
                val remainderDays = data.maxDays - totalDays
                // Caps the last pickable day at what is left of maxDays; e.g. start Jan 20,
                // maxDays 60 (non-leap year): January allows 20 to 31, February 1 to 28, March 1
                // to 21.
                val remainingDaysForMonth = if (remainderDays < firstDayOfMonth) remainderDays else firstDayOfMonth

                itemsData.add(
                    DatePickerCalendarItem(
                        DatePickerCalendarItem.Data(
                            today = today,
                            calendarMonth = monthCalendar,
                            monthName = monthName,
                            dayOfWeek = firstDayOfWeekMonth,
                            totalDays = firstDayOfMonth,
                            availableStartRange = highlightedDays,
                            availableEndRange = remainingDaysForMonth,
                            currentSelectedDate = data.singleDate,
                            reservationDateRange = data.reservationDateRange,
                            roomsAvailableCounts = data.roomsAvailableCounts,
                            datePickerType = data.datePickerType
                        )
                    )
                )

                // Single pickers look for the month holding singleDate; every other type uses the
                // reservation's from date, and a null date never matches because isSameMonth
                // returns false for null.
                currentSelectedMonth = when (data.datePickerType) {
                    DatePickerCalendarItem.DatePickerType.SINGLE_DATE_PICKER -> {
                        if (monthCalendar.time.isSameMonth(data.singleDate)) (itemsData.size - 1) else currentSelectedMonth
                    }
                    else -> {
                        if (monthCalendar.time.isSameMonth(data.reservationDateRange.from)) (itemsData.size - 1) else currentSelectedMonth
                    }
                }

                // If it's the first month, just subtract those days to then be able to add an accurate amount of days
                if (currentMonth == 0) {
                    // In the first month only the days after the start date count, so Jan 20 adds
                    // 31 - 20 = 11 to totalDays.
                    firstDayOfMonth -= monthCalendar.get(Calendar.DAY_OF_MONTH)
                }

                totalDays += firstDayOfMonth
                currentMonth++
            }

            /**
             * The second value is the index, in the returned list, of the month to show as
             * selected.
             */
            return Pair(itemsData, currentSelectedMonth)
        }

    interface DateSelectionListener {
        fun onDateSelected(date: Date, currentSelectedDate: Boolean)
    }
}
