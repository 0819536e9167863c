/*
 * Shows a list row for picking a credit card type from a drop-down, with an icon for the chosen
 * type, and reports the chosen value to the screen's click listener. Binding finds three child
 * views, wraps them in a RootIconBinding, fills the text field and icon from the current
 * selection, and wires the item-click, editor-action and focus listeners. A selection is written
 * into the shared mutable Data first, then the label and icon are redrawn from it. Item identity
 * and equality depend only on the data id and the option count.
 */
package com.torvino.littlehotelier.view.item.payments

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding2.RootIconBinding
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.payment.CardUtils
import app.ui.payment.CreditCardTypeAdapter
import com.google.android.material.textfield.TextInputLayout
import com.torvino.littlehotelier.R
import app.keyboard.KeyboardUtils
import payment3.CardType
import androidx.viewbinding.ViewBindings

/**
 * The stable id hashes a string built from the id and option count, e.g. id "Visa" with 3 options
 * hashes "CreditCardDropDownItemVisa3", so a changed selection keeps the same id.
 */
class CreditCardDropDownItem(
    val data: Data
) : ItemModel(
    ("CreditCardDropDownItem${data.id}${data.itemData.size}").hashCode().toLong(),
    data.isEnabled,
    R.layout.list_item_credit_card_drop_down
) {
    private var listener: (() -> ClickListener?)? = null

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        fun updateCardTypeImage(binding: RootIconBinding, viewHolder: ItemViewHolder) {
            // With no selection, apply is skipped and the icon keeps whatever drawable it had.
            data.selectedItemData?.apply {
                binding
                    .iconView
                    .setImageDrawable(
                        viewHolder.itemView.resources.getDrawable(
                            CardUtils.iconResId(
                                CardType.fromName(
                                    value
                                )
                            )
                        )
                    )
            }
        }

        fun updateTextLabel(autv: AutoCompleteTextView, viewHolder: ItemViewHolder) {
            // A new adapter is built on each call so that it receives the current selection.
            autv.setAdapter(
                CreditCardTypeAdapter(
                    viewHolder.itemView.context,
                    data.itemData,
                    data.selectedItemData
                )
            )
            // Passing false to setText stops the drop-down from filtering or opening while the
            // label is set.
            data.selectedItemData?.apply { autv.setText(cardTypeLabel, false) }
        }

        fun updateBackground(
            binding: RootIconBinding,
            hasFocus: Boolean,
            viewHolder: ItemViewHolder
        ) {
            // Swaps between the focused and plain rounded-border drawables.
            if (hasFocus) {
                binding.root.background =
                    viewHolder.itemView.resources.getDrawable(R.drawable.bg_form_item_rounded_border_focused)
            } else {
                binding.root.background =
                    viewHolder.itemView.resources.getDrawable(R.drawable.bg_form_item_rounded_border)
            }
        }

        listener = onClickListenerProvider

        // Looks up the item's views; fails with the id of the first one that is missing
        val itemView = viewHolder.itemView
        // missingId is advanced before each lookup so that it names the view whose lookup returned
        // null.
        var missingId = R.id.dropdown_list
        val dropdownList = ViewBindings.findChildViewById<TextInputLayout>(itemView, R.id.dropdown_list)
        if (dropdownList != null) {
            missingId = R.id.input_bg
            val inputBg = ViewBindings.findChildViewById<ConstraintLayout>(itemView, R.id.input_bg)
            if (inputBg != null) {
                missingId = R.id.iv_cc_type
                val iconView = ViewBindings.findChildViewById<ImageView>(itemView, R.id.iv_cc_type)
                if (iconView != null) {
                    val binding = RootIconBinding(dropdownList, inputBg, iconView)
                    binding.apply {
                        updateCardTypeImage(this, viewHolder)

                        (dropdownList.editText as AutoCompleteTextView).also { autv ->
                            updateTextLabel(autv, viewHolder)

                            // position is used as an index into data.itemData, so the adapter's
                            // rows must match that list one-to-one.
                            autv.setOnItemClickListener { adapterView, _, position, _ ->
                                data.selectedItemData = data.itemData[position]
                                // Only a listener that implements CardValueListener is told the
                                // option's value; any other listener, or null, gets nothing.
                                onClickListenerProvider.invoke().let {
                                    (it as? CardValueListener)?.onValueSelected(data.itemData[position].value)
                                }

                                updateTextLabel(autv, viewHolder)
                                updateCardTypeImage(this, viewHolder)
                            }

                            dropdownList.apply {
                                editText?.apply {
                                    isEnabled = data.isEnabled
                                    // The handler returns true only when a next view exists but
                                    // refuses focus, after hiding the keyboard; in every other
                                    // case it returns false.
                                    setOnEditorActionListener { _, actionId, _ ->
                                        if (actionId == EditorInfo.IME_ACTION_NEXT) {
                                            autv.focusSearch(View.FOCUS_DOWN)?.let {
                                                if (!it.requestFocus(View.FOCUS_FORWARD)) {
                                                    KeyboardUtils.hideKeyboard(autv)
                                                    true
                                                } else {
                                                    false
                                                }
                                            } ?: false
                                        } else {
                                            false
                                        }
                                    }

                                    onFocusChangeListener = View.OnFocusChangeListener { _, focus ->
                                        updateBackground(binding, focus, viewHolder)
                                    }
                                }

                                hint = data.title
                                // The qualified name reads the item's own isEnabled, not the
                                // TextInputLayout's.
                                isEnabled = this@CreditCardDropDownItem.isEnabled
                                editText?.isEnabled = this@CreditCardDropDownItem.isEnabled
                            }
                        }
                    }
                    return
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }

    /**
     * id defaults to title, and itemData and selectedItemData are mutable because a pick changes
     * the selection in place.
     */
    data class Data(
        val title: String,
        val id: String = title,
        var itemData: List<ItemData>,
        var selectedItemData: ItemData?,
        val isEnabled: Boolean = true
    )

    /**
     * cardTypeLabel is the text shown in the field, while value is what CardType.fromName and the
     * listener receive.
     */
    data class ItemData(
        val cardTypeLabel: String,
        val surchargeLabel: String,
        val value: String
    )

    /**
     * Two items with the same id and option count are equal even when their titles or selections
     * differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreditCardDropDownItem) return false
        if (!super.equals(other)) return false

        if (data.id != other.data.id) return false
        if (data.itemData.size != other.data.itemData.size) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal items give equal hashes.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.id.hashCode()
        result = 31 * result + data.itemData.size
        return result
    }

    /**
     * The click listener must implement this to receive the chosen option's value.
     */
    interface CardValueListener {
        fun onValueSelected(value: String)
    }
}
