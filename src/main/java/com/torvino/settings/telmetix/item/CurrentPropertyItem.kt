/*
 * Defines the list row that shows the currently selected property's name and address. It uses the
 * list_item_current_property layout and takes no click input.
 */
package com.torvino.settings.telmetix.item

import com.torvino.littlehotelier.settings.R
import com.torvino.littlehotelier.settings.databinding.ListItemCurrentPropertyBinding
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder

/**
 * Every instance passes the same fixed itemId, so all current-property rows share one id.
 */
class CurrentPropertyItem (data: CurrentItemData) : ItemModel (
    itemId = 1935230593,
    layoutId = R.layout.list_item_current_property
) {

    private var data: CurrentItemData = data!!

    /**
     * Equality needs matching base state and the very same CurrentItemData object, because that
     * class keeps default reference equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as CurrentPropertyItem

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    fun getData() = data

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val binding = ListItemCurrentPropertyBinding.bind(viewHolder.itemView)

        // Only text is set and no click listeners are attached, so onClickListenerProvider is not
        // used here.
        binding.apply {
            txtDescription.text = data.address
            txtTitle.text = data.name
        }
    }

    class CurrentItemData(
        val id: Long,
        val name: String,
        val address: String
    )
}
