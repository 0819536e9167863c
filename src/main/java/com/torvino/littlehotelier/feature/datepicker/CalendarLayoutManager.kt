package com.torvino.littlehotelier.feature.datepicker

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Custom layout manager that allows setting extra layout space.
 */
class CalendarLayoutManager(context: FragmentActivity) : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

    /**
     * Extra space [RecyclerView] can use to layout some hidden views.
     * Values of zero or less mean no extra space.
     */
    public var extraLayoutSpace = -1

    override fun getExtraLayoutSpace(state: RecyclerView.State?): Int {
        // Clamps the default of -1 and any other non-positive value to 0, so the base class never
        // gets a negative extra space.
        if (extraLayoutSpace <= 0)
            return 0

        return extraLayoutSpace
    }
}
