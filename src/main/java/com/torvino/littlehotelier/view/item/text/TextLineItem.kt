package com.torvino.littlehotelier.view.item.text

import android.widget.TextView
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder

/**
 * A line of text in the style of [layoutId]; the list id is the hash of [name] plus the text, so
 * the same text in two styles gives two rows.
 */
abstract class TextLineItem(name: String, val text: String, layoutId: Int) :
    ItemModel((name + text).hashCode().toLong(), layoutId = layoutId) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as TextLineItem
        return text == other.text
    }

    override fun hashCode(): Int = 31 * super.hashCode() + text.hashCode()

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        // The layout root is the TextView itself.
        (viewHolder.itemView as TextView).text = text
    }
}
