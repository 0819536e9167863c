package com.torvino.littlehotelier.view.item.text

import android.widget.TextView
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import com.torvino.littlehotelier.R

/**
 * A line of text in its own style; the list id is the hash of "TextLabel2SecondaryItem" plus the text.
 */
class TextLabel2SecondaryItem(val text: String) :
    ItemModel(("TextLabel2SecondaryItem" + text).hashCode().toLong(), layoutId = R.layout.list_item_text_label_2_secondary) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as TextLabel2SecondaryItem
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
