/*
 * Binds one cell of a single-date calendar grid to its row view. The cell's date is rebuilt from
 * the month and day number, then compared with today and the current selection to choose the
 * highlight, text colour and weight. Disabled days are faded. Every bind first clears the text,
 * the selection background and the click listener, so a recycled row keeps nothing from its
 * previous day.
 */
package com.torvino.littlehotelier.feature.datepicker.single.item

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.ui.datepicker.CalendarItemsBuilder
import app.util.date.addCalendarDays
import app.util.date.copyCalendar
import app.util.date.isSameDay
import app.util.date.startOfMonth
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.ui.helpers.setVisible

import com.torvino.littlehotelier.R

import androidx.viewbinding.ViewBindings

import java.util.Calendar
import java.util.Date

/**
 * The list id is the hash of the class name, day number and blank flag; for example, day 5
 * non-blank hashes "ElbeVoCalendarDateItem5false", so month and selection matter only through
 * equals.
 */
class ElbeVoCalendarDateItem(val data: Data) :
    ItemModel(
        ("ElbeVoCalendarDateItem" +
                data.day +
                data.isBlank).hashCode().toLong(),
        layoutId = R.layout.list_item_single_date_picker_date
    ) {

    /**
     * Data is a data class, so a changed selection, enabled flag or date makes two items unequal
     * even when their ids match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ElbeVoCalendarDateItem) return false
        if (!super.equals(other)) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    /**
     * Blank cells show no text and take no taps; day is 1-based within month.
     */
    data class Data(
        val today: Calendar,
        val month: Calendar,
        val day: Int,
        val isEnabled: Boolean,
        val currentSelectedDate: Date? = null,
        val isBlank: Boolean = false
    )

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val itemView = viewHolder.itemView
        // Id of the view currently looked up, reported when it is missing
        var missingViewId = R.id.bg_selected
        val bgSelectedDate: View? = ViewBindings.findChildViewById<View>(itemView, R.id.bg_selected)
        if (bgSelectedDate != null) {
            missingViewId = R.id.bg_today
            // bg_today is only checked for presence; today is marked by text colour instead.
            if (ViewBindings.findChildViewById<View>(itemView, R.id.bg_today) != null) {
                missingViewId = R.id.tv_day
                val tvDate = ViewBindings.findChildViewById<View>(itemView, R.id.tv_day) as TextView?
                if (tvDate != null) {
                    val layout = itemView as ConstraintLayout

                    val visibility = if (data.isBlank) View.GONE else View.VISIBLE
                    val calMonth = copyCalendar(data.month).startOfMonth()
                    // Day 1 gives the month's first day and day 15 the 15th, since day - 1 days
                    // are added to the month's start.
                    val date = addCalendarDays(calMonth, data.day - 1).time

                    tvDate.visibility = visibility
                    tvDate.text = ""
                    bgSelectedDate.setVisible(View.GONE, false)
                    viewHolder.itemView.setOnClickListener(null)

                    if (visibility == View.VISIBLE) {
                        tvDate.text = data.day.toString()

                        val isToday = date.isSameDay(data.today.time)
                        val isSelected = date.isSameDay(data.currentSelectedDate)

                        // Reset
                        tvDate.setTypeface(null, Typeface.BOLD)
                        tvDate.setTextColor(viewHolder.itemView.resources.getColor(R.color.white))

                        // A selected day outranks today: it keeps bold white text over its
                        // background, today gets bold primary-coloured text, and any other day
                        // gets normal text_primary.
                        if (isSelected) {
                            bgSelectedDate.setVisible(View.GONE, true)
                        } else if (isToday) {
                            tvDate.setTextColor(viewHolder.itemView.resources.getColor(R.color.palette_primary_100))
                        } else {
                            tvDate.setTextColor(viewHolder.itemView.resources.getColor(R.color.text_primary))
                            tvDate.setTypeface(null, Typeface.NORMAL)
                        }

                        if (data.isEnabled) {
                            viewHolder.itemView.alpha = ENABLED_ALPHA
                            viewHolder.itemView.setOnClickListener {
                                // The listener is fetched at tap time; if it is null or of another
                                // type, the tap does nothing.
                                val listener =
                                    onClickListenerProvider.invoke() as? CalendarItemsBuilder.DateSelectionListener
                                listener?.onDateSelected(date, false)
                            }
                        } else {
                            viewHolder.itemView.alpha = DISABLED_ALPHA
                            viewHolder.itemView.setOnClickListener(null)
                        }
                    }
                    return
                }
            }
        }
        /**
         * Reached only when a lookup failed; missingViewId then names the first missing view,
         * checked in the order bg_selected, bg_today, tv_day.
         */
        val resourceName = itemView.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        private const val ENABLED_ALPHA = 1f
        private const val DISABLED_ALPHA = 0.45f
    }
}
