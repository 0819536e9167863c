/*
 * Builds every paint the timeline draws with once, at construction, from the given colours and
 * from dimension resources read through the context. Text paints are anti-aliased, with sizes in
 * pixels taken from dimens. Fills and outlines for stays sit in maps keyed by status, and the two
 * lookup methods fall back to the confirmed paints. Several public names share one instance
 * (dayNamePaint, datePaint and the three font getters), so a change made through one name also
 * changes what the others draw.
 */
package app.timeline

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import app.reservation.model.Reservation.Status
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.feature.reservation.Reservation

/**
 * The paints the timeline draws with, built once from its colours and text sizes.
 */
class TimelinePaints(context: Context, colors: TimelineColors, style: TimelineStyle) {

    private val resources = context.resources

    /**
     * Text size is read from the dimension in pixels. Alignment defaults to LEFT, so only the
     * header and date paints centre their text on the x they are drawn at.
     */
    private fun textPaint(color: Int, sizeRes: Int, align: Paint.Align = Paint.Align.LEFT) =
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            textSize = resources.getDimension(sizeRes)
            textAlign = align
        }

    private fun fillPaint(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        this.style = Paint.Style.FILL
    }

    private fun linePaint(color: Int) = Paint().apply {
        this.color = color
        this.style = Paint.Style.STROKE
        strokeWidth = resources.getDimension(R.dimen.timeline_line_width)
    }

    val headerTextPaint = textPaint(colors.primaryColor, R.dimen.timeline_text_large, Paint.Align.CENTER)
    val subheaderTextPaint = textPaint(colors.secondaryColor, R.dimen.timeline_text_small, Paint.Align.CENTER)
    val primaryTextPaint = textPaint(colors.primaryColor, R.dimen.timeline_text_medium)
    val secondaryTextPaint = textPaint(colors.unallocatedTextColor, R.dimen.timeline_text_small)
    val smallTextPaint = textPaint(colors.primaryColor, R.dimen.timeline_text_small)
    val captionTextPaint = textPaint(colors.bookingsTextColor, R.dimen.timeline_text_small)
    val bodyTextPaint = textPaint(colors.bookingsTextColor, R.dimen.timeline_text_small)
    val titlePaint = textPaint(colors.closedTextColor, R.dimen.timeline_text_small)
    /**
     * This is the same instance as subheaderTextPaint, not a copy, so a colour or typeface set on
     * one shows on both; datePaint likewise shares headerTextPaint.
     */
    val dayNamePaint = subheaderTextPaint
    val datePaint = headerTextPaint
    val todayDatePaint = textPaint(colors.accentColor, R.dimen.timeline_text_large, Paint.Align.CENTER)

    /** The three paints the calendar screen sets its fonts on. */
    val labelPaint get() = primaryTextPaint
    /**
     * These getters return the existing instances, so a typeface set through textPaint lands on
     * captionTextPaint.
     */
    val textPaint get() = captionTextPaint
    val headerPaint get() = headerTextPaint

    val defaultFillPaint = fillPaint(Color.WHITE)
    val headerBackgroundPaint = fillPaint(Color.WHITE)
    val weekdayPaint = fillPaint(colors.highlightColor)
    /**
     * Alpha is set after the colour and replaces the colour's own alpha: 40 of 255 leaves the tint
     * about 16% opaque over what is drawn beneath.
     */
    val weekendPaint = fillPaint(colors.weekendCellColor).apply { alpha = 40 }
    val pastDayPaint = fillPaint(colors.pastDateCellColor).apply { alpha = 40 }
    val todayIndicatorPaint = fillPaint(colors.accentColor)
    val shadowPaint = fillPaint(colors.shadowColor)
    val strokePaint = linePaint(colors.gridColor)
    val linePaint = linePaint(colors.gridColor)

    /**
     * Only these four statuses have their own fill; any other status misses the map and gets
     * confirmedFill.
     */
    private val fills = mapOf(
        Status.DRAFT to fillPaint(colors.draftBackgroundColor),
        Status.CLOSED to fillPaint(colors.closedBackgroundColor),
        Status.CHECKED_IN to fillPaint(colors.checkedInBackgroundColor),
        Status.CHECKED_OUT to fillPaint(colors.checkedOutBackgroundColor),
    )
    private val confirmedFill = fillPaint(colors.confirmedBackgroundColor)

    /**
     * This stroke is anti-aliased, and its width comes from the outline dimension, separate from
     * the grid's line width.
     */
    private fun outline(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        this.style = Paint.Style.STROKE
        strokeWidth = resources.getDimension(R.dimen.timeline_outline_width)
    }

    private val strokes = mapOf(
        Status.DRAFT to outline(colors.draftColor),
        Status.CLOSED to outline(colors.closedColor),
        Status.CHECKED_IN to outline(colors.checkedInColor),
        Status.CHECKED_OUT to outline(colors.checkedOutColor),
    )
    private val confirmedStroke = outline(colors.confirmedColor)

    /** Background of a stay by its status; every other status is drawn as confirmed. */
    fun fillPaintFor(reservation: Reservation): Paint = fills[reservation.status] ?: confirmedFill

    /** Outline of a stay by its status; every other status is drawn as confirmed. */
    fun strokePaintFor(reservation: Reservation): Paint = strokes[reservation.status] ?: confirmedStroke
}
