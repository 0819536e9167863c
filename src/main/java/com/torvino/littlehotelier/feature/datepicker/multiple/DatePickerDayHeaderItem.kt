/*
 * Shows one weekday label in the calendar header by setting the label as the text of the item's
 * root view. The item ID is the hash of the label, so labels with the same text get the same ID.
 */
package com.torvino.littlehotelier.feature.datepicker.multiple

import android.widget.TextView
import com.torvino.littlehotelier.R
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder

/**
 * Represents calendar day header in a calendar view.
 */
class DatePickerDayHeaderItem(val name: String) : ItemModel(
    itemId = name.hashCode().toLong(),
    layoutId = R.layout.list_item_date_picker_day
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DatePickerDayHeaderItem) return false
        if (!super.equals(other)) return false
        return true
    }

    /**
     * `name` goes into the hash on top of the base item's hash.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        // The layout's root view must itself be a `TextView`; any other type fails the cast.
        val rootView = viewHolder.itemView ?: throw NullPointerException("rootView")
        (rootView as TextView).text = name
    }
}
