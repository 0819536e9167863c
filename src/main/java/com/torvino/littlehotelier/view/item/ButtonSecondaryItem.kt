/*
 * Shows a secondary button row using the same button binding as the primary item, without bold
 * styling. A plain click reports the item to the host's listener when it implements the nested
 * interface.
 */
package com.torvino.littlehotelier.view.item

import com.torvino.littlehotelier.R
import app.ui.helpers.setViewVisible
import app.ui.helpers.setDebouncedClickListener
import app.ui.helpers.setVisible
import app.ui.helpers.setEnabledState
import app.databinding2.ContinueButtonBinding
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import ui.button.ButtonItemData

class ButtonSecondaryItem(val data: ButtonItemData) : ItemModel(
    (ButtonSecondaryItem::class.java.simpleName + data.key + data.isEnabled).hashCode().toLong(), false, R.layout.list_item_button_secondary
) {
    interface ButtonSecondaryItemClickListener {
        fun onButtonSecondaryClicked(item: ButtonSecondaryItem)
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val binding = ContinueButtonBinding.bind(viewHolder.itemView)
        binding.progressBar.setViewVisible(data.isSubmitting)
        binding.continueButton.isEnabled = data.isEnabled
        binding.continueButton.text = data.text
        // This is a plain listener, so every tap calls back with no debounce helper.
        binding.continueButton.setOnClickListener {
            (onClickListenerProvider() as? ButtonSecondaryItemClickListener)?.onButtonSecondaryClicked(this)
        }
    }

    /**
     * Equality uses the superclass check plus the key, and ignores the enabled, text and
     * submitting state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonSecondaryItem) return false
        if (!super.equals(other)) return false

        if (data.key != other.data.key) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.key.hashCode()
        return result
    }
}
