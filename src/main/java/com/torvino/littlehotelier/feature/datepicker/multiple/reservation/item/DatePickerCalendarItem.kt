/*
 * Builds one month of a date-picker calendar: the bound view shows the month name and fills an
 * inner RecyclerView with one cell item per grid slot. onBindViewHolder first pads the grid with
 * blank cells for the weekdays before the month's first day, then adds a cell for each day from 1
 * to totalDays, enabled only inside the available range. addEmptyGrid and addExistingGrid pick the
 * cell class from datePickerType, so one month item serves the room closure, reservation and
 * single-date pickers. The click listener provider is read once per bind and given to the inner
 * adapter for all cells.
 */
package com.torvino.littlehotelier.feature.datepicker.multiple.reservation.item

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.availability.RoomsAvailableCount
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.feature.datepicker.multiple.DatePickerCalendarDateItem
import com.torvino.littlehotelier.feature.datepicker.multiple.telvanor.item.ClosureDatePickerCalendarDateItem
import com.torvino.littlehotelier.feature.datepicker.single.item.ElbeVoCalendarDateItem
import app.util.date.DateRange
import app.list.ClickListener
import app.list.ItemAdapter
import app.list.ItemModel
import app.list.ItemViewHolder
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * The item id hashes only monthName, so two months with equal names get the same id; equals still
 * tells them apart through data.
 */
class DatePickerCalendarItem(
    val data: Data
) : ItemModel(itemId = "DatePickerCalendarItem${data.monthName}".hashCode().toLong(),
    layoutId = R.layout.list_item_date_picker_calendar
){
    /**
     * Indices follow java.util.Calendar's DAY_OF_WEEK numbering, Sunday = 1 to Saturday = 7;
     * UNKNOWN uses 0, so any value outside 1..7 adds no leading blanks.
     */
    enum class DayOfWeek(val index: Int){
        SUNDAY(index = 1),
        MONDAY(index = 2),
        TUESDAY(index = 3),
        WEDNESDAY(index = 4),
        THURSDAY(index = 5),
        FRIDAY(index = 6),
        SATURDAY(index = 7),
        UNKNOWN(index = 0)
    }

    /**
     * Chooses which cell item class both grid helpers create, and each helper has a branch for all
     * three values.
     */
    enum class DatePickerType {
        ROOM_CLOSURE,
        RESERVATION,
        SINGLE_DATE_PICKER
    }

    /**
     * dayOfWeek is the weekday of the month's first day, and
     * availableStartRange..availableEndRange is the inclusive span of enabled day numbers; the
     * nullable fields are only passed on to the cell type that uses them.
     */
    data class Data(
        val today: Calendar,
        val calendarMonth: Calendar,
        val monthName: String,
        val dayOfWeek : Int,
        val totalDays: Int,
        val availableStartRange: Int,
        val availableEndRange: Int,
        val currentSelectedDate: Date? = null,
        val reservationDateRange: DateRange? = null,
        val roomsAvailableCounts: List<RoomsAvailableCount>? = null,
        val datePickerType : DatePickerType
    )

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        /**
         * Each lookup throws a NullPointerException naming the missing view ID if the layout lacks
         * it.
         */
        with(viewHolder.itemView) {
            val monthName: TextView = findViewById(R.id.month_name)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.month_name))
            val calendarRecyclerView : RecyclerView = findViewById(R.id.rv_calendar)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.rv_calendar))
            // Cells go in grid order, leading blanks then days; a range of 5..10 enables days 5 to
            // 10, and a start above the end enables none.
            val listItems: ArrayList<ItemModel> = ArrayList()
            // A fresh adapter is set on every bind, so no cells from an earlier bind carry over
            // through it.
            val monthAdapter = ItemAdapter()
            monthName.text = data.monthName
            calendarRecyclerView.adapter = monthAdapter
            // The provider is called once here; the adapter keeps that listener for every cell of
            // the month.
            monthAdapter.onItemClickListener = onClickListenerProvider()

            /**
             * Check First added day is after sunday
             */
            val calendarDay = when(data.dayOfWeek){
                DayOfWeek.SUNDAY.index -> DayOfWeek.SUNDAY

                DayOfWeek.MONDAY.index -> DayOfWeek.MONDAY

                DayOfWeek.TUESDAY.index -> DayOfWeek.TUESDAY

                DayOfWeek.WEDNESDAY.index -> DayOfWeek.WEDNESDAY

                DayOfWeek.THURSDAY.index -> DayOfWeek.THURSDAY

                DayOfWeek.FRIDAY.index -> DayOfWeek.FRIDAY

                DayOfWeek.SATURDAY.index -> DayOfWeek.SATURDAY

                else -> DayOfWeek.UNKNOWN
            }

            // Leading blanks fill the slots from Sunday up to the first day: dayOfWeek 4
            // (Wednesday) gives blanks for 1, 2 and 3, while Sunday or UNKNOWN gives none.
            if( calendarDay.index > DayOfWeek.SUNDAY.index){
                (DayOfWeek.SUNDAY.index until calendarDay.index).forEach { dayOfWeek ->
                    addEmptyGrid(dayOfWeek, listItems)
                }
            }

            // Add existing grid using start and end range
            (1..data.totalDays).forEach{ day ->
                addExistingGrid(
                    (day in data.availableStartRange..data.availableEndRange ),
                    day,
                    listItems
                )
            }

            // applyDiff gets the whole list at once, after blanks and days are in their final
            // order.
            monthAdapter.applyDiff(listItems)
        }
    }

    /**
     * Blank cells are disabled, flagged isBlank and carry the weekday index as their day number
     * rather than a day of the month.
     */
    private fun addEmptyGrid(day: Int, listItem: ArrayList<ItemModel>){
        when(data.datePickerType){
            DatePickerType.ROOM_CLOSURE -> {
                listItem.add(ClosureDatePickerCalendarDateItem(
                    ClosureDatePickerCalendarDateItem.Data(
                        today = data.today,
                        month = data.calendarMonth,
                        day = day,
                        isEnabled = false,
                        isBlank = true
                    )
                )
                )
            }

            DatePickerType.RESERVATION -> listItem.add(
                DatePickerCalendarDateItem(
                    DatePickerCalendarDateItem.Data(
                        today = data.today,
                        month = data.calendarMonth,
                        day = day,
                        isEnabled = false,
                        isBlank = true
                    )
                )
            )

            DatePickerType.SINGLE_DATE_PICKER -> listItem.add(
                ElbeVoCalendarDateItem(
                    ElbeVoCalendarDateItem.Data(
                        today = data.today,
                        month = data.calendarMonth,
                        day = day,
                        isEnabled = false,
                        isBlank = true
                    )
                )
            )
        }
    }

    /**
     * ROOM_CLOSURE gets only the date range, RESERVATION also the room counts, and
     * SINGLE_DATE_PICKER only the selected date; isEnabled comes from the caller's range check.
     */
    private fun addExistingGrid(
        isEnabled: Boolean,
        day: Int,
        listItem: ArrayList<ItemModel>
    ){
        when(data.datePickerType){
            DatePickerType.ROOM_CLOSURE ->  listItem.add(
                ClosureDatePickerCalendarDateItem(
                    ClosureDatePickerCalendarDateItem.Data(
                        today = data.today,
                        month = data.calendarMonth,
                        day = day,
                        isEnabled = isEnabled,
                        dateRange = data.reservationDateRange
                    )
                )
            )

            // The last two arguments are positional after named ones, so they must stay in the
            // order Data declares them.
            DatePickerType.RESERVATION -> listItem.add(
                DatePickerCalendarDateItem(
                    DatePickerCalendarDateItem.Data(
                        today = data.today,
                        month = data.calendarMonth, day = day, isEnabled = isEnabled,
                        data.reservationDateRange, data.roomsAvailableCounts
                    )
                )
            )
            DatePickerType.SINGLE_DATE_PICKER -> listItem.add(
                ElbeVoCalendarDateItem(
                    ElbeVoCalendarDateItem.Data(
                        today = data.today,
                        month = data.calendarMonth,
                        day = day,
                        isEnabled = isEnabled,
                        currentSelectedDate = data.currentSelectedDate
                    )
                )
            )
        }
    }

    /**
     * Equal only when the superclass check passes and the Data values match; Data is a data class,
     * so this compares every field, Calendars included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DatePickerCalendarItem) return false
        if (!super.equals(other)) return false

        if (data != other.data) return false

        return true
    }

    /**
     * Combines the superclass hash with data's hash so that items equal under equals hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    companion object {
        const val SUNDAY_INDEX = 1
        const val MONDAY_INDEX = 2
        const val TUESDAY_INDEX = 3
        const val WEDNESDAY_INDEX = 4
        const val THURSDAY_INDEX = 5
        const val FRIDAY_INDEX = 6
        const val SATURDAY_INDEX = 7
    }
}
