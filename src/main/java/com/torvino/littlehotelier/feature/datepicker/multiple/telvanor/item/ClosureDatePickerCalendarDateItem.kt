/*
 * Renders one day cell of the room-closure calendar and forwards taps on it. The bind turns month
 * plus day into a Date and compares it with today and the selected range. From that it picks the
 * text style and background layers for a range start, a range end, a day inside the range or any
 * other day. Disabled cells are dimmed and ignore taps. Blank padding cells hide their text, all
 * backgrounds and the click listener, so a recycled view keeps nothing from a previous day.
 */
package com.torvino.littlehotelier.feature.datepicker.multiple.telvanor.item

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.torvino.littlehotelier.R
import app.util.date.DateRange
import app.util.date.addCalendarDays
import app.util.date.copyCalendar
import app.util.date.isSameDay
import app.util.date.startOfMonth
import app.ui.helpers.setVisible
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.ui.datepicker.CalendarItemsBuilder
import java.util.Calendar
import java.util.Date

/**
 * The id mixes day and isBlank, so blank slot 1 and real day 1 differ, but it leaves out the
 * month.
 */
internal class ClosureDatePickerCalendarDateItem(
    val data: Data
) : ItemModel(itemId = "ClosureDatePickerCalendarDateItem${data.day}${data.isBlank}".hashCode().toLong(),
    layoutId = R.layout.list_item_closure_date_picker_date
){

    /**
     * day is 1-based within month for real cells, while blank cells hold a weekday index instead;
     * dateRange may lack either end.
     */
    data class Data(
        val today: Calendar,
        val month: Calendar,
        val day: Int,
        val isEnabled: Boolean,
        val dateRange: DateRange? = null,
        val isBlank: Boolean = false
    )

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        with(viewHolder.itemView){
            val bgBetweenSelectedLeft : View = findViewById(R.id.bg_between_selected_left)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.bg_between_selected_left))
            val bgBetweenSelectedRight : View = findViewById(R.id.bg_between_selected_right)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.bg_between_selected_right))
            val bgPrimaryColor : View = findViewById(R.id.bg_selected)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.bg_selected))
            findViewById<View>(R.id.bg_today)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.bg_today))
            val dayTextView: TextView = findViewById(R.id.tv_day)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_day))
            val visibility = if (data.isBlank) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // Moves day - 1 days past the start of data.month: day 1 adds nothing, and day 15 adds
            // 14 and lands on the 15th.
            val time = addCalendarDays(copyCalendar(data.month)
                .startOfMonth(), data.day - 1)
                .time

            dayTextView.visibility = visibility

            if(visibility == View.VISIBLE){
                dayTextView.text = data.day.toString()
                val isCurrentDate = time.isSameDay(data.today.time)
                val isStartDate = time.isSameDay(data.dateRange?.from)
                val isEndDate = time.isSameDay(data.dateRange?.to)
                // With no end date the start cell gets no right-hand connector, because no
                // selected days follow it.
                val isEmptyEndDate = data.dateRange?.to == null
                // True only for days strictly inside a range with both ends set, compared in
                // milliseconds; for a range from the 3rd to the 7th, the 5th is true, the 3rd and
                // 7th are false as endpoints, and the 8th is outside.
                val showCustomDiff =
                    if (isStartDate || isEndDate || data.dateRange?.from == null || data.dateRange.to == null) {
                        false
                    } else {
                        time.time >= data.dateRange.from!!.time && time.time <= data.dateRange.to!!.time
                    }

                when {
                    // The start cell passes true for the selected background and, when an end
                    // exists, for the right connector toward the following days.
                    isStartDate -> {
                        dayTextView.setTextColor(viewHolder.itemView.resources.getColor(R.color.white))
                        dayTextView.setTypeface(null, Typeface.BOLD)
                        bgPrimaryColor.setVisible(View.GONE, true)
                        bgBetweenSelectedRight.setVisible(View.GONE, isEmptyEndDate.not())
                        bgBetweenSelectedLeft.setVisible(View.GONE, false)
                    }
                    // The end cell mirrors the start: selected background plus the left connector
                    // back toward the earlier days.
                    isEndDate -> {
                        dayTextView.setTextColor(viewHolder.itemView.resources.getColor(R.color.white))
                        dayTextView.setTypeface(null, Typeface.BOLD)
                        bgPrimaryColor.setVisible(View.GONE, true)
                        bgBetweenSelectedLeft.setVisible(View.GONE, true)
                        bgBetweenSelectedRight.setVisible(View.GONE, false)
                    }
                    else -> {
                        // Today is highlighted only when it is not a range endpoint, since those
                        // branches are checked first.
                        if ( isCurrentDate){
                            dayTextView.setTextColor(viewHolder.itemView.resources.getColor(R.color.palette_primary_100))
                            dayTextView.setTypeface(null, Typeface.BOLD)
                        }else{
                            dayTextView.setTextColor(viewHolder.itemView.resources.getColor(R.color.text_primary))
                            dayTextView.setTypeface(null, Typeface.NORMAL)
                        }

                        // Inside the range both connectors are passed true so that adjacent cells
                        // form a continuous band; elsewhere both are false.
                        bgPrimaryColor.setVisible(View.GONE, false)
                        bgBetweenSelectedRight.setVisible(View.GONE, showCustomDiff)
                        bgBetweenSelectedLeft.setVisible(View.GONE, showCustomDiff)
                    }
                }

                // Disabled cells keep their range styling but are drawn at 0.45 alpha and lose any
                // listener left from a previous bind.
                if (data.isEnabled.not()) {
                    viewHolder.itemView.alpha = DISABLED_ALPHA
                    viewHolder.itemView.setOnClickListener(null)
                } else {
                    viewHolder.itemView.alpha = ENABLED_ALPHA
                    // Clicks reach the caller only if the provided listener is a
                    // CalendarItemsBuilder.DateSelectionListener; otherwise a tap does nothing.
                    // isEndDate tells the listener whether the tapped day is the current end.
                    viewHolder.itemView.setOnClickListener {
                        (onClickListenerProvider.invoke() as? CalendarItemsBuilder.DateSelectionListener)?.onDateSelected(time, isEndDate)
                    }
                }

            }else{
                // Every layer and the listener are reset here because the view may have shown a
                // real day before.
                dayTextView.text = ""
                bgPrimaryColor.setVisible(View.GONE, false)
                bgBetweenSelectedLeft.setVisible(View.GONE, false)
                bgBetweenSelectedRight.setVisible(View.GONE, false)
                viewHolder.itemView.setOnClickListener(null)
            }
        }
    }

    /**
     * Compares through super.equals and then every Data field, matching hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClosureDatePickerCalendarDateItem) return false
        if (!super.equals(other)) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    companion object {
        private const val DISABLED_ALPHA = 0.45f
        private const val ENABLED_ALPHA = 1.0f
    }
}
