/*
 * Binds an empty-state row that shows the title and description from Data. itemId hashes a fixed
 * string, so every EmptyStateItem gets the same id whatever its text. equals and hashCode also
 * compare Data, so changing the text keeps the id but makes the items unequal.
 */
package com.torvino.littlehotelier.view.item

import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.databinding.ListItemEmptyStateBinding

class EmptyStateItem(
    val data: Data
) : ItemModel(
    itemId = "EmptyStateItem".hashCode().toLong(),
    layoutId = R.layout.list_item_empty_state
) {

    data class Data(val title: String, val description: String)
    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        with(viewHolder.itemView){
            // Each bind writes both texts, so a reused view never keeps an earlier item's text.
            val binding = ListItemEmptyStateBinding.bind(this)
            binding.txtTitle.text = data.title
            binding.txtDescription.text = data.description

        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmptyStateItem) return false
        if (!super.equals(other)) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }
}
