/*
 * A list row for one extra in a draft, with two plus/minus counters and a price total. Binding
 * wires each button to a DraftActionListener callback carrying a step of +1 or -1. It enables
 * buttons from DraftExtraRules and a cap of 99, and shows the total with an optional currency
 * prefix. The class is open so subclasses can call this bind first and then relabel or hide parts
 * of the same layout. The listener is resolved from the provider on each click.
 */
package com.torvino.littlehotelier.view.item.extras

import app.currency.Currency
import app.databinding2.PlusMinusExtraBinding
import app.draft2.DraftExtra
import app.draft2.DraftExtra.DraftExtraRules
import app.draft2.DraftExtra.PricingType
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.ui.helpers.setDebouncedClickListener
import com.torvino.littlehotelier.R

open class DraftBaseListItem(val data: Data) : ItemModel(
    itemId = (Companion.javaClass.simpleName + data.draft.draftUuid + data.draft.numberOfRooms + data.draft.lengthOfStay).hashCode().toLong(),
    layoutId = R.layout.list_item_draft_extras,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An `is` check, so subclass instances with equal data and base state compare equal here.
        if (other !is DraftBaseListItem) return false
        if (!super.equals(other)) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int, onClickListenerProvider: () -> ClickListener?) {
        with(PlusMinusExtraBinding.bind(viewHolder.itemView)) {
            // Removal reports the draft's uuid together with its persisted flag.
            removeExtraButton.setDebouncedClickListener {
                (onClickListenerProvider() as? DraftActionListener)?.onRemoveClicked(data.draft.draftUuid, data.draft.persisted)
            }
            // The item itself is passed along, so the listener knows which row fired; ADD_DRAFT is
            // the step sent.
            plusButtonOne.setDebouncedClickListener {
                (onClickListenerProvider() as? DraftActionListener)?.onFirstQuantityChanged(this@DraftBaseListItem, data.draft.draftUuid, ADD_DRAFT)
            }
            minusButtonOne.setDebouncedClickListener {
                (onClickListenerProvider() as? DraftActionListener)?.onFirstQuantityChanged(this@DraftBaseListItem, data.draft.draftUuid, MINUS_DRAFT)
            }
            minusButtonOne.isEnabled = DraftExtraRules.hasValidAdultQuantity(data.draft)
            // The first counter tracks customQuantity for CUSTOM pricing and adultQuantity
            // otherwise. Plus is disabled at 99, so 98 allows one more tap and 99 allows none.
            plusButtonOne.isEnabled = when (DraftExtraRules.getPricingType(data.draft)) {
                PricingType.CUSTOM -> data.draft.customQuantity < 99
                else -> data.draft.adultQuantity < 99
            }

            plusButtonTwo.setDebouncedClickListener {
                (onClickListenerProvider() as? DraftActionListener)?.onSecondQuantityChanged(this@DraftBaseListItem, data.draft.draftUuid, ADD_DRAFT)
            }
            minusButtonTwo.setDebouncedClickListener {
                (onClickListenerProvider() as? DraftActionListener)?.onSecondQuantityChanged(this@DraftBaseListItem, data.draft.draftUuid, MINUS_DRAFT)
            }
            minusButtonTwo.isEnabled = DraftExtraRules.hasValidChildQuantity(data.draft)
            // The same cap of 99 applies to childQuantity.
            plusButtonTwo.isEnabled = data.draft.childQuantity < 99

            // The displayed value is chosen by isCustom, while the plus enablement above is chosen
            // by getPricingType.
            tvValueOne.text = when (DraftExtraRules.isCustom(data.draft)) {
                true -> data.draft.customQuantity.toString()
                false -> data.draft.adultQuantity.toString()
            }

            tvValueTwo.text = data.draft.childQuantity.toString()

            // With symbol "€" the text is "€ " followed by the total; a null currency or symbol
            // leaves the total alone.
            tvExtraTotalDescription.text = (data.currency?.symbol?.let { "$it " } ?: "") + DraftExtraRules.calcTotalPrice(data.draft)
        }
    }

    interface DraftActionListener {
        fun onFirstQuantityChanged(item: DraftBaseListItem, draftId: String, quantity: Int)

        fun onSecondQuantityChanged(item: DraftBaseListItem, draftId: String, quantity: Int)

        fun onRemoveClicked(draftId: String, isPersisted: Boolean)
    }

    /**
     * Row equality and hashCode rest on this generated equals over draft and currency.
     */
    data class Data(
        val draft: DraftExtra,
        val currency: Currency?,
    )

    companion object {
        /**
         * These are the step values passed as the quantity argument to the listener.
         */
        private const val ADD_DRAFT = 1
        private const val MINUS_DRAFT = -1
    }
}
