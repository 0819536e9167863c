/*
 * Renders a section heading as a list row whose root view is a TextView set to the label. The id
 * prefix differs from LabelItem's, so a heading and a label with the same text hash different
 * strings.
 */
package com.torvino.littlehotelier.view.item

import android.widget.TextView
import com.torvino.littlehotelier.R
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder

class SectionTitleItem(
    val label: String
) : ItemModel(("SectionTitleItem" + label).hashCode().toLong(), layoutId = R.layout.list_item_title) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as SectionTitleItem

        if (label != other.label) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + label.hashCode()
        return result
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val itemView = viewHolder.itemView
        // The root of list_item_title must be a TextView; any other type throws
        // ClassCastException.
        if (itemView == null) throw NullPointerException("rootView")
        (itemView as TextView).apply { text = label }
    }
}
