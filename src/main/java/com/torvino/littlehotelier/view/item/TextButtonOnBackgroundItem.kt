/*
 * Renders one text button as a list row. Binding writes the text into the button view, gives the
 * root frame the ROUNDED shape, and sends each click to the listener the provider returns, if that
 * listener implements ItemClickListener. Equality and hash combine the ItemModel base with data.
 */
package com.torvino.littlehotelier.view.item

import android.widget.FrameLayout
import android.widget.TextView
import app.ui.card.CornerPosition
import app.ui.card.applyShape
import com.torvino.littlehotelier.R
import ids.tagId
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder

class TextButtonOnBackgroundItem(val data: Data) :
    ItemModel(
        itemId = tagId("TextButtonOnBackgroundItem", data.id),
        layoutId = R.layout.list_item_button_text_on_background
    ) {
    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val itemView = viewHolder.itemView
        // Throws with the missing view's resource name, so a layout mismatch shows up at bind
        // instead of as a bare null dereference later.
        val btnText = itemView.findViewById<TextView>(R.id.btn)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.btn)
            )
        val content = itemView as FrameLayout

        btnText.text = data.text

        content.applyShape(CornerPosition.ROUNDED)

        content.setOnClickListener {
            // The provider is asked on each click, not at bind; a null listener or a listener of
            // another type makes the click do nothing.
            val listener = onClickListenerProvider() as? ItemClickListener
                ?: return@setOnClickListener
            listener.onItemClick(this)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextButtonOnBackgroundItem) return false
        if (!super.equals(other)) return false

        if (data != other.data) return false

        return true
    }

    override
    fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    /**
     * id defaults to text, so Data("Save") has id "Save", and two buttons with the same text and
     * no explicit id get equal ids.
     */
    data class Data(val text: String, val id: String = text)

    interface ItemClickListener {
        fun onItemClick(item: TextButtonOnBackgroundItem)
    }
}
