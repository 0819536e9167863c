/*
 * Binds an error-state row that shows Data's title and description in two text views. itemId comes
 * from DraftTextBuilder.build over a fixed label and the title, so the description plays no part
 * in it. equals and hashCode compare the ItemModel state plus the whole Data. As a result, a
 * change to the description alone keeps the id but breaks equality.
 */
package com.torvino.littlehotelier.view.item

import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.databinding.ListItemErrorStateBinding
import app.text.DraftTextBuilder

class ErrorStateItem(
    val data: Data
) : ItemModel(
    itemId = DraftTextBuilder.build("ErrorStateItem", data.title),
    layoutId = R.layout.list_item_error_state
) {

    data class Data(val title: String, val description: String)
    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        with(viewHolder.itemView){
            val binding = ListItemErrorStateBinding.bind(this)
            binding.txtTitle.text = data.title
            binding.txtDescription.text = data.description
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorStateItem) return false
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
