/*
 * Displays one MaterialButton labelled with the data's text and passes its clicks to the list's
 * listener, together with the item that was clicked. data.id fixes the list id, while the whole
 * data, text and id together, decides equality.
 */
package com.torvino.littlehotelier.view.item

import android.view.View
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.torvino.littlehotelier.R
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder

class TextButtonHighlightedItem(
    val data: TextButtonHighlightedItemData
) : ItemModel(
    itemId = "TextButtonHighlightedItem${data.id}".hashCode().toLong(),
    layoutId = R.layout.list_item_button_highlighted_text
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        if (!super.equals(other)) return false

        other as TextButtonHighlightedItem

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder, position: Int, onClickListenerProvider: () -> ClickListener?
    ) {
        // The listener is fetched when the button is clicked, not when it is bound. It is ignored
        // unless it implements HighlightedClickListener. Inside the lambda, this refers to the
        // enclosing item, and that item is what the listener receives.
        viewHolder.bindData(data) {
            val listener = onClickListenerProvider()
            if (listener is HighlightedClickListener) listener.onItemClick(this)
        }
    }

    private fun ItemViewHolder.bindData(
        item: TextButtonHighlightedItemData, onClicked: View.OnClickListener
    ) {
        with(itemView) {
            val btn = ViewBindings.findChildViewById<MaterialButton>(this, R.id.btn)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.btn))
            btn.text = item.text
            btn.setOnClickListener {
                onClicked.onClick(it)
            }
        }
    }

    data class TextButtonHighlightedItemData(
        val text: String,
        val id: String
    ) {
        override fun toString(): String = "Data(text=$text, id=$id)"
    }

    interface HighlightedClickListener {
        fun onItemClick(item: TextButtonHighlightedItem)
    }
}
