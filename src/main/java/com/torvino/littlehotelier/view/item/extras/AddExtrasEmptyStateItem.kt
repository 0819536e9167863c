/*
 * A fixed list row for the empty extras state. It has a constant itemId and layout, and its bind
 * only attaches the view binding without setting any content.
 */
package com.torvino.littlehotelier.view.item.extras

import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.databinding.ListItemAddExtrasEmptyStateBinding

class AddExtrasEmptyStateItem : ItemModel(
    itemId = -1369407525,
    layoutId = R.layout.list_item_add_extras_empty_state,
) {
    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int, onClickListenerProvider: () -> ClickListener?) {
        ListItemAddExtrasEmptyStateBinding.bind(viewHolder.itemView)
    }
}
