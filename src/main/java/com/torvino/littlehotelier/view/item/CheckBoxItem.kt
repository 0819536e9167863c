/*
 * Shows a checkbox row with a label and an optional sub-label, keeping its data's isChecked in
 * step with the view. Tapping either the checkbox or the label writes the new state into the data.
 * When the host's listener implements the nested interface, it also reports that state. Equality
 * covers key, sub-label, checked and enabled state.
 */
package com.torvino.littlehotelier.view.item

import app.text.DraftTextBuilder
import android.view.View
import com.torvino.littlehotelier.R
import app.ui.helpers.setViewVisible
import app.ui.helpers.setDebouncedClickListener
import app.ui.helpers.setVisible
import app.ui.helpers.setEnabledState
import app.databinding2.CheckboxPairBinding
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder

class CheckBoxItem(val data: CheckBoxItemData) :
    ItemModel(DraftTextBuilder.build(CheckBoxItem::class.java.simpleName, data.key), false, R.layout.list_item_check_box) {
    interface CheckBoxItemListener {
        fun onCheckedChanged(item: CheckBoxItem, isChecked: Boolean)
    }

    /**
     * isChecked is a var because click handlers write the view's state back into it. The label
     * falls back to the key.
     */
    data class CheckBoxItemData(
        val key: String,
        val label: String = key,
        val subLabel: String = "",
        var isChecked: Boolean = false,
        val isEnabled: Boolean = true,
        val checkBoxType: CheckBoxType = CheckBoxType.NONE,
    )

    /**
     * Tags which option a checkbox row stands for, and NONE is the default.
     */
    enum class CheckBoxType {
        NONE,
        SEND_CONFIRMATION_EMAIL,
        ADD_NOTES_TO_INVOICE,
        INCLUDE_SURCHARGE,
        EMAIL_INVOICE_COPY,
        MARK_PAYMENT_AS_DEPOSIT
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?,
    ) {
        val binding = CheckboxPairBinding.bind(viewHolder.itemView)
        binding.tvLabel.text = data.label
        binding.tvSubLabel.text = data.subLabel
        binding.tvSubLabel.setVisible(View.GONE, data.subLabel.isNotEmpty())
        // Every bind rewrites the checked and enabled state, so a reused view never shows a
        // previous row's values.
        binding.checkBox.isChecked = data.isChecked
        binding.checkBox.isEnabled = data.isEnabled
        binding.tvLabel.setEnabledState(data.isEnabled)
        binding.tvSubLabel.setEnabledState(data.isEnabled)
        binding.checkBox.setOnClickListener {
            updateCheckBoxState(binding, onClickListenerProvider)
        }
        // A label tap first toggles the box in code, since toggle() fires no click listener. It
        // then runs the same update as a direct tap on the box.
        binding.tvLabel.setOnClickListener {
            binding.checkBox.toggle()
            updateCheckBoxState(binding, onClickListenerProvider)
        }
    }

    private fun updateCheckBoxState(
        binding: CheckboxPairBinding,
        onClickListenerProvider: () -> ClickListener?,
    ) {
        // The view's state is read as the truth, because by click time the box has already
        // flipped. For example, tapping an unchecked box writes true into data and sends true.
        val isChecked: Boolean = binding.checkBox.isChecked
        data.isChecked = isChecked

        val clickListener = onClickListenerProvider()
        if (clickListener is CheckBoxItemListener) {
            clickListener.onCheckedChanged(this, isChecked)
        }
    }

    /**
     * The label and checkBoxType are not part of equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckBoxItem) return false
        if (!super.equals(other)) return false

        if (data.key != other.data.key) return false
        if (data.subLabel != other.data.subLabel) return false
        if (data.isChecked != other.data.isChecked) return false
        if (data.isEnabled != other.data.isEnabled) return false

        return true
    }

    /**
     * Combines the same four fields that equals compares, on top of the superclass hash.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.key.hashCode()
        result = 31 * result + data.subLabel.hashCode()
        result = 31 * result + data.isChecked.hashCode()
        result = 31 * result + data.isEnabled.hashCode()
        return result
    }
}
