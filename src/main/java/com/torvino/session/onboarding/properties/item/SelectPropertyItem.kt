/*
 * A list row for one property: binding puts the name on the row, and a debounced tap passes this
 * item to the adapter's current click listener. Equality and hash also cover data, so a renamed
 * row counts as changed.
 */
package com.torvino.session.onboarding.properties.item

import com.torvino.littlehotelier.session.R
import com.torvino.session.databinding.ItemSelectPropertyBinding

import app.ui.helpers.setDebouncedClickListener
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder

/**
 * The id depends only on propertyId, so a property keeps the same id when the list is rebuilt.
 */
class SelectPropertyItem(
    val data: Data
) : ItemModel(
    itemId = "SelectPropertyItem${data.propertyId}".hashCode().toLong(),
    layoutId = R.layout.item_select_property
) {
    data class Data(
        val propertyId: String,
        val propertyName: String
    )

    fun interface PropertySelectListener {
        fun onPropertySelected(item: SelectPropertyItem)
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) = with(ItemSelectPropertyBinding.bind(viewHolder.itemView)) {
        tvPropertyName.text = data.propertyName

        // The listener is fetched at tap time. If it is null or not a PropertySelectListener, the
        // tap does nothing.
        tvPropertyName.setDebouncedClickListener {
            (onClickListenerProvider() as? PropertySelectListener)?.onPropertySelected(this@SelectPropertyItem)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as SelectPropertyItem

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }
}
