/*
 * Binds a list row for entering a card number. onBindViewHolder looks up three views, wraps them
 * in a ContainerIconBinding and attaches a CardNumberTextWatcher that reports back through this
 * item's listener methods. Typed numbers go from the watcher into onTextChanged, which stores them
 * in data.textValue and forwards them when the listener is a CardNumberListener. onCardTypeUpdate
 * swaps the brand icon. binding, resources and textWatcher are set only while binding, so the
 * watcher callbacks cannot run before onBindViewHolder.
 */
package com.torvino.littlehotelier.view.item.form

import app.text.DraftTextBuilder
import android.content.res.Resources
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputLayout
import com.torvino.littlehotelier.R
import app.databinding2.ContainerIconBinding
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.payment.CardNumberTextWatcher
import app.payment.CardUtils
import app.ui.form.EditTextItemData
import app.ui.form.bindFormItem
import app.ui.form.setEnterKeyDismiss
import views.ViewFinder
import payment3.CardType

open class EditTextCreditCardNumberItem(private val data: EditTextItemData) :
    ItemModel(
        itemId = DraftTextBuilder.build("EditTextCreditCardNumberItem", data.id),
        isEnabled = data.isEnabled,
        layoutId = R.layout.list_item_credit_card_number_edit_text
    ),
    CardNumberTextWatcher.Listener {

    interface CardNumberListener {
        fun onCardNumberChanged(item: EditTextCreditCardNumberItem, value: String)
    }

    /**
     * Holds the provider stored at bind time. It is invoked on every text change, so the listener
     * is looked up afresh each time. Before the first bind it is null, so changes are stored but
     * not reported.
     */
    var listener: (() -> ClickListener?)? = null

    /**
     * These three are set in onBindViewHolder before the first icon update. Reading them before a
     * bind throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ContainerIconBinding
    lateinit var resources: Resources
    lateinit var textWatcher: CardNumberTextWatcher

    /**
     * Equality ignores the entered number: items with equal base state and the same data.id
     * compare equal. hashCode folds in the same id so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditTextCreditCardNumberItem) return false
        if (!super.equals(other)) return false
        if (data.id != other.data.id) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.id.hashCode()
        return result
    }

    override fun onTextChanged(cardNumber: String) {
        this.data.textValue = cardNumber
        (listener?.invoke() as? CardNumberListener)?.onCardNumberChanged(this, cardNumber)
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        listener = onClickListenerProvider

        val itemView = viewHolder.itemView
        // Id of the view currently looked up, reported when it is missing
        var id = R.id.input_bg
        // Each lookup updates id first, so the NullPointerException at the end names the first
        // view that was not found.
        val inputBg = ViewFinder.findView(R.id.input_bg, itemView) as LinearLayout?
        if (inputBg != null) {
            id = R.id.input_layout
            val inputLayout = ViewFinder.findView(R.id.input_layout, itemView) as TextInputLayout?
            if (inputLayout != null) {
                id = R.id.iv_cc_type
                val ccTypeIcon = ViewFinder.findView(R.id.iv_cc_type, itemView) as ImageView?
                if (ccTypeIcon != null) {
                    // The root view has to be a ConstraintLayout
                    itemView as ConstraintLayout
                    ContainerIconBinding(itemView, inputBg, inputLayout, ccTypeIcon).apply {
                        this@EditTextCreditCardNumberItem.binding = this
                        resources = viewHolder.itemView.resources
                        textWatcher = CardNumberTextWatcher(inputLayout, this@EditTextCreditCardNumberItem)
                        inputLayout.editText?.apply {
                            // A recycled view drops this item's watcher, so another item bound to
                            // it later does not write into this item.
                            viewHolder.onRecycled = { removeTextChangedListener(textWatcher) }
                            // Sets the brand icon directly from the stored number, because the
                            // watcher is attached only after setText and so does not see this
                            // initial text.
                            this@EditTextCreditCardNumberItem.onCardTypeUpdate(CardUtils.detectBrand(this@EditTextCreditCardNumberItem.data.textValue))
                            setText(CardUtils.format(data.textValue))
                            inputLayout.bindFormItem(data)
                            setEnterKeyDismiss()
                            setOnFocusChangeListener { _, hasFocus ->
                                if (hasFocus) {
                                    container.background =
                                            viewHolder.itemView.resources.getDrawable(R.drawable.bg_form_item_rounded_border_focused)
                                } else {
                                    container.background =
                                            viewHolder.itemView.resources.getDrawable(R.drawable.bg_form_item_rounded_border)
                                }
                            }
                            // The watcher is attached last so that the setText above does not feed
                            // the bound value back through onTextChanged into data and the
                            // listener.
                            addTextChangedListener(textWatcher)
                        }
                    }
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
    }

    /**
     * The watcher calls this with the detected brand, and each bind calls it once. It depends on
     * binding and resources having been set in onBindViewHolder.
     */
    override fun onCardTypeUpdate(cardType: CardType) {
        binding.iconView.setImageDrawable(resources.getDrawable(CardUtils.iconResId(cardType)))
    }
}
