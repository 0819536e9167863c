/*
 * Shows one key/value pair stacked vertically in a list row. Binding looks up both text views and
 * throws with the resource name if either is absent. It then copies the key and value in and makes
 * the value selectable when the data asks. No click handling is set, so the listener provider is
 * never called. Equality and hash combine the ItemModel base with the data.
 */
package com.torvino.littlehotelier.view.item

import android.widget.LinearLayout
import android.widget.TextView
import com.torvino.littlehotelier.R
import ids.tagId
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import androidx.viewbinding.ViewBindings

/**
 * The item id is built from the key only, while equals also compares the value and the selectable
 * flag.
 */
class VerticalKeyValueItem(val data: Data) : ItemModel(
    itemId = tagId("VerticalKeyValueItem", data.key),
    layoutId = R.layout.list_item_key_value_vertical
) {

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int, onClickListenerProvider: () -> ClickListener?) {
        val itemView = viewHolder.itemView
        val keyTv = ViewBindings.findChildViewById<TextView>(itemView, R.id.txt_key)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.txt_key)
            )
        val valueTv = ViewBindings.findChildViewById<TextView>(itemView, R.id.txt_value)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.txt_value)
            )
        val container = itemView as LinearLayout

        keyTv.text = data.key
        valueTv.text = data.value
        // This is set on every bind, so a recycled view left selectable by an earlier item is
        // reset when isSelectable is false.
        valueTv.setTextIsSelectable(data.isSelectable)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerticalKeyValueItem) return false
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

    data class Data(val key: String, val value: String, val isSelectable: Boolean)
}
