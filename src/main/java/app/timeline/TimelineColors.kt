/*
 * Resolves a fixed set of timeline colors once, at construction. The first six come from the
 * view's styled attributes with hard-coded fallbacks, so layout attributes or the theme can
 * override them. The rest are read straight from color resources and ignore attrs. All fields are
 * read-only afterwards, so a theme change needs a new instance.
 */
package app.timeline

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.torvino.littlehotelier.R
import reservationlist.TimelineStyleable

class TimelineColors(context: Context, attrs: AttributeSet?) {

    val primaryColor: Int
    val secondaryColor: Int
    val accentColor: Int
    val gridColor: Int
    val shadowColor: Int
    val highlightColor: Int
    val bookingsTextColor: Int
    val closedTextColor: Int
    val unallocatedTextColor: Int
    val weekdayCellColor: Int
    val weekendCellColor: Int
    val pastDateCellColor: Int
    val draftColor: Int
    val draftBackgroundColor: Int
    val checkedInBackgroundColor: Int
    val checkedInColor: Int
    val checkedOutBackgroundColor: Int
    val checkedOutColor: Int
    val confirmedBackgroundColor: Int
    val confirmedColor: Int
    val closedBackgroundColor: Int
    val closedColor: Int

    init {
        // attrs may be null; a defStyleAttr and defStyleRes of 0 leave only attrs and the theme to
        // supply values.
        val array = context.theme.obtainStyledAttributes(
            attrs,
            TimelineStyleable.TimelineView,
            0, 0
        )

        // Each getColor takes a styleable index, and an attribute left unset yields the given
        // fallback, black here.
        primaryColor = array.getColor(14, Color.BLACK)
        secondaryColor = array.getColor(15, Color.BLACK)
        accentColor = array.getColor(17, Color.BLACK)
        gridColor = array.getColor(3, Color.BLACK)
        // An unset shadow falls back to transparent and an unset highlight to white.
        shadowColor = array.getColor(0, Color.TRANSPARENT)
        highlightColor = array.getColor(8, Color.WHITE)
        // Recycle only after the last array read; the colors below do not use the array.
        array.recycle()
        // These colors resolve against the context's configuration, such as night mode, but never
        // against attrs.
        bookingsTextColor = context.getColor(R.color.calendar_timeline_bookings_text_color)
        closedTextColor = context.getColor(R.color.calendar_timeline_closed_text)
        unallocatedTextColor = context.getColor(R.color.calendar_timeline_unallocated_text)
        weekdayCellColor = context.getColor(R.color.calendar_timeline_weekdays_cells)
        weekendCellColor = context.getColor(R.color.calendar_timeline_weekend_cells)
        pastDateCellColor = context.getColor(R.color.calendar_timeline_past_dates_cells)

        draftColor = context.getColor(R.color.calendar_timeline_draft)
        draftBackgroundColor = context.getColor(R.color.calendar_timeline_draft_bg)

        checkedInBackgroundColor = context.getColor(R.color.calendar_timeline_checked_in_bg)
        checkedInColor = context.getColor(R.color.calendar_timeline_checked_in)

        checkedOutBackgroundColor = context.getColor(R.color.calendar_timeline_checked_out_bg)
        checkedOutColor = context.getColor(R.color.calendar_timeline_checked_out)

        confirmedBackgroundColor = context.getColor(R.color.calendar_timeline_confirmed_bg)
        confirmedColor = context.getColor(R.color.calendar_timeline_confirmed)

        closedBackgroundColor = context.getColor(R.color.calendar_timeline_closed_bg)
        closedColor = context.getColor(R.color.calendar_timeline_closed)

        context.getColor(R.color.timeline_debug)
    }
}
