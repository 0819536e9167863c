/*
 * Shows a primary button row in a list. Binding copies the data's submitting, enabled, text and
 * bold flags onto a progress bar and a button. A debounced click reports the item to the host's
 * listener, but only when that listener implements the nested interface. Equality for list diffing
 * rests on the key plus the enabled flag.
 */
package com.torvino.littlehotelier.view.item

import app.text.DraftTextBuilder
import android.graphics.Typeface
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

class ButtonPrimaryItem(val data: ButtonItemData) : ItemModel(
    DraftTextBuilder.build(ButtonPrimaryItem::class.java.simpleName, data.key), false, R.layout.list_item_button_primary
) {
    interface ButtonPrimaryItemClickListener {
        fun onButtonPrimaryClicked(item: ButtonPrimaryItem)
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
        // Both branches set the typeface, so a reused view never keeps the bold style from an
        // earlier item.
        if (data.isLabelBold)
            binding.continueButton.setTypeface(null, Typeface.BOLD)
        else
            binding.continueButton.setTypeface(null, Typeface.NORMAL)
        binding.continueButton.setDebouncedClickListener {
            (onClickListenerProvider() as? ButtonPrimaryItemClickListener)?.onButtonPrimaryClicked(this)
        }
    }

    /**
     * Text, submitting and bold flags are not compared, so items that differ only in those count
     * as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonPrimaryItem) return false
        if (!super.equals(other)) return false

        if (data.key != other.data.key) return false
        if (data.isEnabled != other.data.isEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.key.hashCode()
        result = 31 * result + data.isEnabled.hashCode()
        return result
    }
}
