package app.core

import android.database.Cursor
import android.util.Base64
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.style.TextDecoration
import app.util.Helpers
import priority.Priorities
import storage.EventStore
import transport.TransportTarget
import java.util.ArrayList

object DbRowMapper : EventStore.RowFunction<Cursor, Any> {

    /**
     * Reads from the cursor's current position to its end without closing it. Column 0 is not
     * read.
     */
    override fun apply(cursor: Cursor): Any {
        val list = ArrayList<Any?>()
        while (cursor.moveToNext()) {
            val builder = TransportTarget.builder()
            builder.setName(cursor.getString(1))
            builder.setPriority(Priorities.fromValue(cursor.getInt(2)))
            val extras = cursor.getString(3)
            // Flag 0 is Base64.DEFAULT. A null column stays null rather than becoming an empty
            // array.
            builder.extras = if (extras == null) null else Base64.decode(extras, 0)
            list.add(builder.build())
        }
        return list
    }

    fun <V : AnimationVector> computeDurationNanos(
        spec: VectorizedDurationBasedAnimationSpec<V>,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): Long {
        val delay = spec.delayMillis

        val duration = spec.durationMillis
        // Converts milliseconds to nanoseconds: 300 ms duration plus 100 ms delay gives
        // 400_000_000.
        return (duration + delay) * 1_000_000L
    }

    fun drawWithDefaults(
        paragraph: Paragraph,
        canvas: Canvas,
        brush: Brush,
        alpha: Float,
        shadow: Shadow?,
        decoration: TextDecoration?
    ) {
        paragraph.paint(canvas, brush, alpha, shadow, decoration, null)
    }

    fun getListItem(mapper: EnumFieldsMapper, count: Int, list: ArrayList<Any?>, index: Int): Any? {
        Helpers.addAt(count, mapper.name, list)
        // Reads the list after the insert, so index refers to positions shifted by it.
        return list[index]
    }
}
