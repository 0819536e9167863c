/*
 * Binds a button row whose only per-item behaviour is a click callback; this code never sets the
 * button's text. A click calls onBindViewHolderClick, which fetches the listener at click time and
 * calls it only if it implements TextButtonItemClickListener.
 */
package com.torvino.littlehotelier.view.item

import android.view.View
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.torvino.littlehotelier.R
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder

class TextButtonItem(
    val data: TextButtonItemData
) : ItemModel(itemId = data.hashCode().toLong(), layoutId = R.layout.list_item_button_text) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        if (!super.equals(other)) return false

        other as TextButtonItem

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int, onClickListenerProvider: () -> ClickListener?) {
        viewHolder.onBindViewHolderData(data) { onBindViewHolderClick(onClickListenerProvider, this) }
    }

    private fun ItemViewHolder.onBindViewHolderData(item: TextButtonItemData, onClicked: View.OnClickListener) {
        with(itemView) {
            val btn = ViewBindings.findChildViewById<MaterialButton>(this, R.id.btn)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.btn))
            btn.setOnClickListener {
                onClicked.onClick(it)
            }
        }
    }

    private fun onBindViewHolderClick(onClickListenerProvider: () -> ClickListener?, item: TextButtonItem) {
        val listener = onClickListenerProvider()
        // onItemClick takes no argument, so the listener cannot tell which button fired.
        if (listener is TextButtonItemClickListener) listener.onItemClick()
    }

    class TextButtonItemData

    interface TextButtonItemClickListener {
        fun onItemClick()
    }
}
