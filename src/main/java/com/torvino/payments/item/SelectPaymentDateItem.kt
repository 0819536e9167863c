/*
 * Shows the chosen payment date as a tappable row and reports taps through
 * PaymentDateClickListener. The id comes from the class name plus the date, so rows for the same
 * date share an id. Equality and hashCode both build on the base item's versions and add the date.
 */
package com.torvino.payments.item

import com.torvino.littlehotelier.payments.R
import com.torvino.littlehotelier.payments.databinding.ListItemSelectPaymentDateBinding
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder

class SelectPaymentDateItem(val date: String) : ItemModel(
    itemId = (SelectPaymentDateItem::class.java.simpleName + date).hashCode().toLong(),
    layoutId = R.layout.list_item_select_payment_date
) {
    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int, onClickListenerProvider: () -> ClickListener?) {
        ListItemSelectPaymentDateBinding.bind(viewHolder.itemView).run {
            tvPaymentDate.text = date
            // The whole row handles the tap, and the listener is cast at tap time, so a provider
            // that returns null or another listener type does nothing.
            viewHolder.itemView.setOnClickListener {
                (onClickListenerProvider() as? PaymentDateClickListener)?.onPaymentDateClicked()
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectPaymentDateItem) return false
        if (!super.equals(other)) return false
        if (date != other.date) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + date.hashCode()
        return result
    }

    interface PaymentDateClickListener {
        fun onPaymentDateClicked()
    }
}
