/*
 * Shows a single text label as a list row. Its id is hashed from "LabelItem" plus the label, so
 * items with equal labels get the same id.
 */
package com.torvino.littlehotelier.view.item

import android.widget.TextView
import com.torvino.littlehotelier.R
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder

class LabelItem(val label: String) :
    ItemModel(("LabelItem" + label).hashCode().toLong(), layoutId = R.layout.list_item_label) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as LabelItem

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
        // The layout root is used as the TextView itself, so a root of any other type fails the
        // cast below with ClassCastException.
        if (itemView == null) throw NullPointerException("rootView")
        (itemView as TextView).text = label
    }

}
