/*
 * Draws one reservation block onto a canvas whose origin is the block's top-left corner. Every
 * block gets a rounded fill and an inset stroke; non-draft blocks also get a balance marker when
 * one is due, the guest name wrapped and ellipsized to the height left, and a row with guest-count
 * and night-count icons and numbers. Drawables are loaded from resources on first use and kept in
 * the UnallocatedDrawables holder, and text layouts are reused through TextLayoutCache. The canvas
 * is clipped and translated without a restore, so its state is left changed on return.
 */
package app.timeline.render

import android.graphics.Canvas
import android.graphics.Rect
import android.text.StaticLayout
import android.text.TextUtils
import app.timeline.layoutCacheKey
import app.timeline.measureTextHeight
import app.timeline.measureTextWidth
import app.timeline.numberOfDays
import androidx.core.graphics.drawable.DrawableCompat
import com.torvino.littlehotelier.feature.reservation.Reservation
import app.reservation.model.Reservation.Status
import app.timeline.TextLayoutCache
import app.timeline.TimelineLayout
import app.timeline.TimelinePaints
import app.timeline.UnallocatedDrawables
import com.torvino.littlehotelier.reservation.R

/**
 * td supplies sizes and paddings, tp the paints, and tr the resources plus the drawable slots
 * filled on first use.
 */
class TimelineReservationRenderer(
    val td: TimelineLayout,
    val tp: TimelinePaints,
    val tr: UnallocatedDrawables,
) {
    /**
     * right and bottom act as the block's width and height, since every shape starts at 0,0.
     */
    fun drawReservation(canvas: Canvas, reservationRoomInfo: Reservation, right: Float, bottom: Float) {
        val radius = td.eventRadius
        val paint = tp.strokePaintFor(reservationRoomInfo)
        val stroke = paint.strokeWidth
        // Insetting by half the stroke width keeps the whole stroke inside the clip; e.g. a 4 px
        // stroke is drawn 2 px in from each edge.
        val strokeInset = stroke / 2
        // Keeps the fill, text and icons drawn below from spilling past the block.
        canvas.clipRect(0.0f, 0.0f, right, bottom)
        canvas.drawRoundRect(0.0f, 0.0f, right, bottom, radius, radius, tp.fillPaintFor(reservationRoomInfo))
        canvas.drawRoundRect(
            0.0f + strokeInset.toFloat(),
            0.0f + strokeInset.toFloat(),
            right - strokeInset.toFloat(),
            bottom - strokeInset.toFloat(),
            radius,
            radius,
            paint,
        )
        // Drafts get only the filled outline; all text and icons are skipped.
        if (reservationRoomInfo.status != Status.DRAFT) {
            val padding = td.cellInnerPadding
            val topMargin = td.cellLineSpacing
            val iconPad = td.cellIconPadding
            if (reservationRoomInfo.hasBalance) {
                // Loaded once and stored in tr, so later blocks reuse the same drawable; only its
                // bounds are set on each draw.
                if (tr.checkDrawable == null) {
                    tr.checkDrawable =
                        tr.resources.getDrawable(R.drawable.ic_outstanding_balance_timeline, null)
                }
                val outstanding = tr.checkDrawable
                if (outstanding != null) {
                    val outPad = td.outstandingMarkerPadding
                    val outSize = td.outstandingMarkerSize
                    // Square marker placed outPad from the block's corner, set before the canvas
                    // is translated.
                    outstanding.setBounds(outPad, outPad, outPad + outSize, outPad + outSize)
                    outstanding.draw(canvas)
                }
            }
            val textTop = padding.toFloat()
            // Height left for the guest name once the padding and the icon row are taken off
            val availableHeight = (bottom - (2 * padding) - td.guestImageHeight - topMargin).toFloat()
            val captionTextHeight = tp.captionTextPaint.measureTextHeight(null)
            // Integer division rounds down; e.g. 50 px available with 16 px caption lines gives 3
            // lines, and anything under one line is raised to 1 below.
            var maxLines = availableHeight.toInt() / captionTextHeight.toInt()
            if (maxLines < 1) {
                maxLines = 1
            }
            // Shifts the origin by the padding on both axes, so the name and icon row draw from
            // the padded corner.
            canvas.translate(textTop, textTop)
            // This clip is in translated coordinates and intersects with the earlier one.
            canvas.clipRect(Rect(0, 0, right.toInt(), bottom.toInt()))
            // The key is built from the reservation and maxLines, so a different line count builds
            // and caches a separate layout.
            val cacheKey = layoutCacheKey(reservationRoomInfo, maxLines)
            var layout = TextLayoutCache.cache.get(cacheKey)
            if (layout == null) {
                // Wraps the guest name to the block width minus padding on both sides, ending the
                // last allowed line with an ellipsis.
                layout = StaticLayout.Builder.obtain(
                    reservationRoomInfo.guest,
                    0,
                    reservationRoomInfo.guest.length,
                    tp.captionTextPaint,
                    (right - 2 * padding).toInt(),
                )
                    .setEllipsize(TextUtils.TruncateAt.END)
                    .setMaxLines(maxLines)
                    .build()
                TextLayoutCache.cache.put(cacheKey, layout)
            }
            // save and restore keep any canvas changes made by layout.draw from reaching the icon
            // row.
            canvas.save()
            layout.draw(canvas)
            canvas.restore()
            val guestCount = (reservationRoomInfo.adults + reservationRoomInfo.children + reservationRoomInfo.infants).toString()
            val guestIconHeight = tp.bodyTextPaint.measureTextHeight(null)
            // Icon widths are scaled to the body text height, keeping the image aspect ratio
            val guestIconWidth =
                (td.guestImageWidth * guestIconHeight) / td.guestImageHeight
            val nightIconWidth =
                (td.nightImageWidth * guestIconHeight) / td.nightImageHeight
            val numberHeight = tp.bodyTextPaint.measureTextHeight(guestCount)
            val numberWidth = tp.bodyTextPaint.measureTextWidth(guestCount)
            // Bottom edge of the icon row; e.g. padding 4, layout height 32 and spacing 6 give 42.
            val textBottom = (padding + layout.height + topMargin).toFloat()
            // Raises the baseline by half the gap between icon and number heights; e.g. icon 20
            // and number 14 put it 3 above textBottom.
            val baseline = textBottom - ((guestIconHeight - numberHeight) / 2)
            // Tinted with the primary icon colour only when first loaded, since the tinted
            // instance is reused afterwards.
            if (tr.placeholderDrawable == null) {
                tr.placeholderDrawable =
                    tr.resources.getDrawable(R.drawable.ic_guest_timeline, null)
                tr.placeholderDrawable?.let { guestDrawable ->
                    DrawableCompat.setTint(
                        guestDrawable,
                        tr.resources.getColor(
                            com.torvino.littlehotelier.R.color.calendar_timeline_icon_primary,
                            null,
                        ),
                    )
                }
            }
            val guestDrawable = tr.placeholderDrawable
            if (guestDrawable != null) {
                guestDrawable.setBounds(
                    0,
                    (textBottom - guestIconHeight).toInt(),
                    guestIconWidth.toInt(),
                    textBottom.toInt(),
                )
                guestDrawable.draw(canvas)
            }
            // The guest count starts iconPad to the right of the guest icon.
            canvas.drawText(guestCount, iconPad.toFloat() + guestIconWidth, baseline, tp.bodyTextPaint)
            // Shows one less than numberOfDays; e.g. a value of 4 prints 3.
            val nightsText = (reservationRoomInfo.numberOfDays - 1).toString()
            // Leaves four iconPad of spacing after the guest icon and its number; e.g. number
            // width 10, icon 16 and pad 2 give 34.
            val nightIconLeft = (numberWidth + guestIconWidth + 4 * iconPad).toFloat()
            if (tr.iconDrawable == null) {
                tr.iconDrawable =
                    tr.resources.getDrawable(R.drawable.ic_night_timeline, null)
                tr.iconDrawable?.let { nightDrawable ->
                    DrawableCompat.setTint(
                        nightDrawable,
                        tr.resources.getColor(
                            com.torvino.littlehotelier.R.color.calendar_timeline_icon_primary,
                            null,
                        ),
                    )
                }
            }
            val nightDrawable = tr.iconDrawable
            if (nightDrawable != null) {
                val iconLeft = nightIconLeft.toInt()
                // Shares the guest icon's top and bottom so both icons sit on one row.
                val iconTop = (textBottom - guestIconHeight).toInt()
                nightDrawable.setBounds(
                    iconLeft,
                    iconTop,
                    (nightIconWidth + iconLeft).toInt(),
                    textBottom.toInt(),
                )
                nightDrawable.draw(canvas)
            }
            // The night count sits iconPad right of the night icon, on the same baseline as the
            // guest count.
            canvas.drawText(
                nightsText,
                nightIconLeft + nightIconWidth + iconPad,
                baseline,
                tp.bodyTextPaint,
            )
        }
    }
}
