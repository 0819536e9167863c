/*
 * Switches between normal LinearLayout touch handling and a mode where this layout claims every
 * touch event for itself. Its children then receive nothing.
 */
package com.torvino.reservation.utilities

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class NonTouchableLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    private var withholdTouchEvents: Boolean = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While the flag is set, returning true takes the gesture from the children, and the
        // layout's own onTouchEvent handles it.
        return withholdTouchEvents || super.onInterceptTouchEvent(ev)
    }

    /**
     * When true, this layout intercepts every touch event so none reach its children.
     */
    fun setWithholdTouchEventsFromChildren(withholdTouchEventsFromChildren: Boolean) {
        withholdTouchEvents = withholdTouchEventsFromChildren
    }
}
