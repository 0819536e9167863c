/*
 * Binds one day cell of a month grid. It works out the cell's date from the month and day number,
 * shows the day number and that date's available room count, and styles the cell by where it sits
 * relative to the selected date range. Equality and hashing combine the base item with `Data`, so
 * a change in any `Data` field counts as a different item. Each bind sets text, colours,
 * backgrounds and the click listener again for the branch taken, because view holders are reused.
 */
package com.torvino.littlehotelier.feature.datepicker.multiple

import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.model.availability.RoomsAvailableCount
import com.torvino.littlehotelier.R
import app.ui.datepicker.CalendarItemsBuilder
import app.util.date.DateRange
import app.util.date.addCalendarDays
import app.util.date.copyCalendar
import app.util.date.isSameDay
import app.util.date.startOfMonth
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.ui.helpers.setVisible
import java.util.Calendar

/**
 * Represents day item in a calendar view.
 */
class DatePickerCalendarDateItem(val data: Data) : ItemModel(
    itemId = "DatePickerCalendarDateItem${data.day}${data.isBlank}".hashCode().toLong(),
    layoutId = R.layout.list_item_date_picker_date
) {

    /**
     * Alpha for the whole cell: disabled days are drawn at 45% opacity and enabled days at full
     * opacity.
     */
    companion object {
        private const val DISABLED_ALPHA = 0.45f
        private const val ENABLED_ALPHA = 1f
    }

    /**
     * Two items are equal only when they are the same class, equal as base items and have equal
     * `Data`. `Data` is a data class, so every field counts, including the calendars, the range
     * and the room counts.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DatePickerCalendarDateItem) return false
        if (!super.equals(other)) return false
        if (data != other.data) return false
        return true
    }

    /**
     * Mixes `data` into the base hash so that hashing stays consistent with `equals`.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val rootView = viewHolder.itemView
        // Each required child view is looked up by ID. A missing one throws a
        // `NullPointerException` that names the resource.
        val betweenSelectedViewLeft: View = ViewBindings.findChildViewById<View>(rootView, R.id.bg_between_selected_left)
            ?: throw missingViewException(rootView, R.id.bg_between_selected_left)
        val betweenSelectedViewRight: View = ViewBindings.findChildViewById<View>(rootView, R.id.bg_between_selected_right)
            ?: throw missingViewException(rootView, R.id.bg_between_selected_right)
        val selectedView: View = ViewBindings.findChildViewById<View>(rootView, R.id.bg_selected)
            ?: throw missingViewException(rootView, R.id.bg_selected)
        val bgToday: View = ViewBindings.findChildViewById<View>(rootView, R.id.bg_today)
            ?: throw missingViewException(rootView, R.id.bg_today)
        val tvDay: TextView = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_day)
            ?: throw missingViewException(rootView, R.id.tv_day)
        val tvSubtitle: TextView = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_subtitle)
            ?: throw missingViewException(rootView, R.id.tv_subtitle)
        // The root must be a `LinearLayout`; any other root type throws `ClassCastException` here.
        val root = rootView as LinearLayout

        // Calculate date for this day
        val calendar = root.let {
            // The day number is 1-based, so the offset from the first of the month is `day - 1`.
            // For example, day 1 gives the 1st and day 15 gives 14 days after it.
            addCalendarDays(copyCalendar(data.month).startOfMonth(), data.day - 1)
        }
        val date = calendar.time

        val visibility = if (data.isBlank) View.GONE else View.VISIBLE

        // Blank cells hide day and subtitle
        tvDay.visibility = visibility
        tvSubtitle.visibility = visibility

        // Reset old views data if there is any
        tvDay.text = ""
        // Clearing first means blank cells never show text left over from an earlier bind.
        tvSubtitle.setText("")

        if (visibility == View.VISIBLE) {
            // The subtitle stays empty when the room count list is null or has no entry whose date
            // equals this cell's `Date` exactly.
            tvDay.text = data.day.toString()
            // Display rooms available for this date
            tvSubtitle.text = data.roomsAvailableCount
                ?.find { it.date == date }
                ?.available
                ?.toString()

            // For current day
            val isToday = date.isSameDay(data.today.time)

            // For day selected (start or end day)
            val range = data.dateRange

            // Start and end are matched by day. Days strictly between them are matched by
            // millisecond comparison below.
            val isRangeStartDay = date.isSameDay(range?.from)
            val isRangeEndDay = date.isSameDay(range?.to)

            // True when end of range is null
            val isDayEndingRangeNull = range?.to == null

            val startRangeTime = range?.from
            val endRangeTime = range?.to

            // True when day fall between range
            val isInRangeExcludingStartAndEnd =
                !isRangeStartDay
                        && !isRangeEndDay
                        && startRangeTime != null
                        && endRangeTime != null
                        && date.time >= startRangeTime.time
                        && date.time <= endRangeTime.time

            // Reset to default state
            tvDay.setTypeface(null, Typeface.BOLD)
            // White bold text is the style for start and end days. The other branch overrides it.
            tvDay.setTextColor(viewHolder.itemView.resources.getColor(R.color.white))
            tvSubtitle.setTextColor(viewHolder.itemView.resources.getColor(R.color.white))

            // On an open range (`to` is null) the start day shows only the selected background,
            // with no right connector. With an end, the right half links toward the next day.
            if (isRangeStartDay) {
                // Show selected background and the right part when day is Start day
                selectedView.setVisible(View.GONE, true)
                betweenSelectedViewRight.setVisible(View.GONE, !isDayEndingRangeNull)
                betweenSelectedViewLeft.setVisible(View.GONE, false)
            } else if (isRangeEndDay) {
                // Show selected background and the left part when day is End day
                selectedView.setVisible(View.GONE, true)
                // The end day joins from the left only, which closes the highlighted band.
                betweenSelectedViewLeft.setVisible(View.GONE, true)
                betweenSelectedViewRight.setVisible(View.GONE, false)
            } else {
                // Today, when it is not a range endpoint, keeps bold weight and gets the primary
                // colour. Other days go back to normal weight.
                if (isToday) {
                    // Text color for today
                    tvDay.setTextColor(viewHolder.itemView.resources.getColor(R.color.palette_primary_100))
                } else {
                    // This part of calendar is needed to reset change while view holder is reused
                    tvDay.setTextColor(viewHolder.itemView.resources.getColor(R.color.text_primary))
                    tvDay.setTypeface(null, Typeface.NORMAL)
                }

                tvSubtitle.setTextColor(viewHolder.itemView.resources.getColor(R.color.text_primary))
                selectedView.setVisible(View.GONE, false)

                // Both halves are shown only for days strictly inside a range that has both ends,
                // which draws a continuous band across the row.
                betweenSelectedViewRight.setVisible(
                    hiddenState = View.GONE,
                    isVisible = isInRangeExcludingStartAndEnd
                )
                betweenSelectedViewLeft.setVisible(
                    hiddenState = View.GONE,
                    isVisible = isInRangeExcludingStartAndEnd
                )
            }

            // Dim disabled dates and ignore clicks on them
            val isEnabled = data.isEnabled
            // The listener is fetched from the provider at click time, not at bind time.
            if (isEnabled) {
                rootView.alpha = ENABLED_ALPHA
                // A click is ignored unless the provider returns a DateSelectionListener.
                // isRangeEndDay tells the listener the end day was tapped.
                rootView.setOnClickListener {
                    (onClickListenerProvider.invoke() as? CalendarItemsBuilder.DateSelectionListener)
                        ?.onDateSelected(date, isRangeEndDay)
                }
            } else {
                // On disabled days "-" replaces any room count set above.
                tvSubtitle.text = "-"

                rootView.alpha = DISABLED_ALPHA
                // Clearing the listener keeps a reused holder from firing a click left over from
                // an enabled day.
                rootView.setOnClickListener(null)
            }
        } else {
            // Blank cells hide all selection backgrounds and take no clicks.
            selectedView.setVisible(View.GONE, false)
            betweenSelectedViewLeft.setVisible(View.GONE, false)
            betweenSelectedViewRight.setVisible(View.GONE, false)
            rootView.setOnClickListener(null)
        }
    }

    /**
     * Only builds the exception; the caller throws it. `getResourceName` gives the full
     * `package:type/entry` name.
     */
    private fun missingViewException(rootView: View, id: Int): NullPointerException {
        val resourceName = rootView.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * `day` and `isBlank` also form the item ID, so two cells with the same `day` and `isBlank`
     * values share an ID.
     */
    data class Data(
        val today: Calendar,
        val month: Calendar,
        val day: Int,
        val isEnabled: Boolean, // When false the date can't be selected and is shown dimmed
        val dateRange: DateRange? = null,
        val roomsAvailableCount: List<RoomsAvailableCount>? = emptyList(),
        val isBlank: Boolean = false
    )
}
