package com.torvino.littlehotelier.view.item.text

import android.widget.TextView
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import com.torvino.littlehotelier.R

/**
 * A line of text in its own style; the list id is the hash of "TextBody1BoldItem" plus the text.
 */
class TextBody1BoldItem(val text: String) :
    ItemModel(("TextBody1BoldItem" + text).hashCode().toLong(), layoutId = R.layout.list_item_text_body_1_bold) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as TextBody1BoldItem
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
