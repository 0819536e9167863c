/*
 * A list row that offers to add an extra. It shows one of two buttons depending on hasExtras and
 * forwards a tap anywhere on the row to an AddExtrasListener.
 */
package com.torvino.littlehotelier.view.item.extras

import android.view.View
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.ui.helpers.setVisible
import app.ui.helpers.setDebouncedClickListener
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.databinding.ListItemAddExtrasBinding

class AddExtrasItem(val hasExtras: Boolean) : ItemModel(
    itemId = ("AddExtrasItem" + hasExtras).hashCode().toLong(),
    layoutId = R.layout.list_item_add_extras,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddExtrasItem) return false
        if (!super.equals(other)) return false

        if (hasExtras != other.hasExtras) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + hasExtras.hashCode()
        return result
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int, onClickListenerProvider: () -> ClickListener?) {
        with(ListItemAddExtrasBinding.bind(viewHolder.itemView)) {
            // Exactly one of the two buttons receives a true condition for any value of hasExtras.
            btnAddNewExtra.setVisible(View.GONE, !hasExtras)
            btnAddAnotherExtra.setVisible(View.GONE, hasExtras)
            // The listener is looked up when the tap happens, not at bind time. A null or
            // non-matching listener makes the tap do nothing.
            viewHolder.itemView.setDebouncedClickListener { (onClickListenerProvider() as? AddExtrasListener)?.onAddExtraClicked() }
        }
    }

    interface AddExtrasListener {
        fun onAddExtraClicked()
    }
}
