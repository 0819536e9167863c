/*
 * Paints the room column of the timeline. Each room id gets a header band with its name and an
 * optional unallocated count with a chevron, followed by one row per matching booking guest.
 * drawRows walks downward, accumulating y. As side effects it refills data.roomOffsets and
 * data.dateHeaders and sets data.timelineHeight, so any code that reads these must run after a
 * draw.
 */
package app.timeline.draw

import android.graphics.Canvas
import android.graphics.Rect
import android.text.StaticLayout
import android.text.TextUtils
import android.util.Pair
import app.timeline.measureTextHeight
import app.timeline.measureTextWidth
import com.torvino.littlehotelier.feature.reservation.BookingGuest
import app.timeline.TextLayoutCache
import app.timeline.TimelineLayout
import app.timeline.TimelinePaints
import app.timeline.TimelineStyle
import app.timeline.UnallocatedDrawables
import com.torvino.reservation.timelineview.TimelineView

class TimelineRowPainter(
    val data: TimelineLayout,
    val paints: TimelinePaints,
    val renderers: UnallocatedDrawables,
    val labels: TimelineStyle,
    val view: TimelineView
) {
    var cache: Any? = null

    fun drawRows(canvas: Canvas) {
        // Both collections are rebuilt on each draw, so positions from an earlier scroll offset do
        // not linger.
        data.roomOffsets.clear()
        data.dateHeaders.clear()
        // Background of the room column, from the bottom of the header to the bottom of the view;
        // it is painted even when there are no rooms.
        val roomRect = Rect(
            0,
            data.headerHeight,
            data.roomCellWidth + data.roomLinesBufferRight,
            view.height
        )
        canvas.drawRect(roomRect, paints.defaultFillPaint)

        val roomIds = data.roomIds.toList()
        // Every entry is the same data.roomRows collection, so each room scans all rows and keeps
        // only those whose type equals its id.
        val rooms = Array(roomIds.size) { data.roomRows }.toList()
        var y = data.headerHeight + data.scrollOffset.y
        if (roomIds.isEmpty()) {
            // With no rooms, timelineHeight keeps its previous value.
            return
        }
        for ((idx, config) in rooms.withIndex()) {
            val roomId = roomIds[idx]
            val roomY = y + data.roomRowsHeight
            // An empty room id skips the band, name and dividers, but its matching rows still get
            // grid lines.
            if (roomId.length > 0) {
                canvas.drawRect(Rect(0, y, view.width, roomY), paints.defaultFillPaint)
                val startX = data.roomCellPadding.toFloat()
                val lineHeight = paints.primaryTextPaint.measureTextHeight(null)
                // Baseline shared by the room name and the count label, raised from the band's
                // bottom by the header margin plus twice the bottom margin.
                val centerY = roomY.toFloat() - data.roomHeadersMargin - (data.headerBottomMargin * 2)
                canvas.drawText(
                    roomId,
                    startX,
                    centerY,
                    paints.primaryTextPaint
                )
                val roomReservations = data.roomsByDate[roomId]
                val count = roomReservations?.size ?: 0
                if (count > 0) {
                    val arrowLabel = "${labels.unallocatedHeader} ($count)"
                    val textWidth = paints.secondaryTextPaint.measureTextWidth(arrowLabel).toFloat()
                    val spacing = lineHeight.toInt()
                    // The chevron's size comes from the line height: a 30 px line gives a chevron
                    // 20 px wide and 30 px tall, with its bottom at topMargin.
                    val iconSpacing = (lineHeight / 1.5).toInt()
                    val topMargin = roomY - (data.roomRowsHeight / 2) + (lineHeight / 2) + data.headerBottomMargin
                    canvas.drawText(
                        arrowLabel,
                        (view.width - iconSpacing - textWidth - startX - data.unallocatedChevronMargin),
                        centerY,
                        paints.secondaryTextPaint
                    )
                    renderers.chevronDrawable?.setBounds(
                        (view.width - startX - iconSpacing).toInt(),
                        topMargin.toInt() - spacing,
                        (view.width - startX).toInt(),
                        topMargin.toInt()
                    )
                    renderers.chevronDrawable?.draw(canvas)
                }
                // Zero-height rects drawn with the stroke paint act as horizontal dividers, and
                // the first room has no top divider.
                if (idx > 0) {
                    canvas.drawRect(Rect(0, y, view.width, y), paints.strokePaint)
                }
                canvas.drawRect(Rect(0, roomY, view.width, roomY), paints.strokePaint)
            }
            var offset = roomY
            val filtered = mutableListOf<BookingGuest>()
            for (item in config) {
                if (item.type == roomId) filtered.add(item)
            }
            // Starting one row above roomY makes y land on roomY when the room has no rows, so the
            // next band follows directly.
            var localOffset = offset - data.roomColumnHeight
            for ((itemIdx, item) in filtered.withIndex()) {
                // Row n starts n row heights below roomY: with roomY 140 and roomColumnHeight 60,
                // two rows sit at 140 and 200.
                localOffset = offset + (itemIdx * data.roomColumnHeight)
                val labelPadding = data.roomCellPadding.toFloat()
                // Codes longer than 25 characters are cut before layout, and the cut text also
                // becomes the roomOffsets key.
                val sliceLimit = 25
                val textWeight = data.roomCellWidth - (data.roomCellPadding * 2)
                val labelHeight = localOffset
                if (roomId.length > 0) {
                    // cache is set on first use, so the let block runs for every labelled row.
                    if (cache == null) cache = Any()
                    cache?.let {
                    val text = if (item.code.length > sliceLimit) item.code.substring(0, sliceLimit) else item.code
                        // This outer save pairs with the final restore, which undoes the translate
                        // and clip so that later lines draw in view coordinates.
                        canvas.save()
                        canvas.translate(labelPadding, labelHeight.toFloat())
                        canvas.clipRect(
                            Rect(
                                0,
                                0,
                                textWeight,
                                data.roomColumnHeight
                            )
                        )
                        val drawText = text
                        val paint = paints.smallTextPaint
                        // The key combines the paint's string form, the width and the text, so a
                        // change to any of them builds and caches a new layout.
                        val cacheKey = "${paint}.-${textWeight}-${drawText}"
                        val cacheLayout = TextLayoutCache.layouts
                        var layout = cacheLayout.get(cacheKey) as StaticLayout?
                        if (layout == null) {
                            layout = StaticLayout.Builder
                                .obtain(drawText, 0, drawText.length, paint, textWeight)
                                .setEllipsize(TextUtils.TruncateAt.END)
                                .setMaxLines(3)
                                .build()
                                .also { l -> cacheLayout.put(cacheKey, l) }
                        }
                        canvas.save()
                        // A layout shorter than the row is centred vertically; a taller one starts
                        // at the top and is cut by the clip.
                        if (layout.height < data.roomColumnHeight) {
                            canvas.translate(0f, ((data.roomColumnHeight - layout.height) / 2f))
                        }
                        layout.draw(canvas)
                        canvas.restore()
                        // Stored as row top minus band height; a later row with the same cut text
                        // replaces the earlier entry.
                        data.roomOffsets[text] = (labelHeight.toFloat() - data.roomRowsHeight)
                        // Records, in drawing order, a position one row height and one band height
                        // above the row top, paired with the row's roomUuid.
                        data.dateHeaders.add(Pair(((localOffset.toFloat() - data.roomColumnHeight) - data.roomRowsHeight), item.roomUuid))
                        canvas.restore()
                    }
                }
                if (itemIdx != 0) {
                    canvas.drawLine(
                        0f,
                        localOffset.toFloat(),
                        view.width.toFloat(),
                        localOffset.toFloat(),
                        paints.strokePaint
                    )
                }
                canvas.drawLine(
                    (data.roomCellWidth + data.roomLinesBufferRight).toFloat(),
                    localOffset.toFloat(),
                    (data.roomCellWidth + data.roomLinesBufferRight).toFloat(),
                    (localOffset + data.roomColumnHeight).toFloat(),
                    paints.strokePaint
                )
            }
            // The next room starts after the last row: roomY 140 with two 60 px rows gives y 260.
            y = localOffset + data.roomColumnHeight
            if (idx == rooms.lastIndex) {
                // This total includes headerHeight and the scroll offset, because y started from
                // them.
                data.timelineHeight = y
            }
        }
    }
}
