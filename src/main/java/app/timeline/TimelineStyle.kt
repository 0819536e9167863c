package app.timeline

import android.content.Context
import android.util.AttributeSet
import com.torvino.littlehotelier.R
import com.torvino.reservation.timelineview.TimelineView

/**
 * Texts of the timeline and the room a stay is dragged from.
 */
class TimelineStyle(context: Context, attrs: AttributeSet?, view: TimelineView) {

    /** Label before the count of unallocated rooms of a room type. */
    val unallocatedHeader: String = context.getString(R.string.unallocated)

    /** Room id of the stay being dragged; a drop outside any row falls back to it. */
    var draggedRoomId: String = ""

    var roomId: String
        get() = draggedRoomId
        set(value) {
            draggedRoomId = value
        }
}
