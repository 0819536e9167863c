/*
 * Builds a fixed-id row whose root TextView, when tapped, calls onPaymentMethodSelected on the
 * current listener if that listener implements PaymentMethodListener.
 */
package com.torvino.littlehotelier.view.item.payments

import android.widget.TextView
import com.torvino.littlehotelier.R
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder

class AddPaymentMethodListItem :
    ItemModel(
        itemId = -1482145797,
        layoutId = R.layout.list_item_add_payment_method
    ) {

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val itemView = viewHolder.itemView ?: throw NullPointerException("rootView")
        // The layout's root is a text view
        itemView as TextView
        // Attaches a plain click listener. The provider is queried on each tap, and a null or
        // non-matching listener makes the tap do nothing.
        itemView.setOnClickListener {
            onClickListenerProvider()?.let { (it as? PaymentMethodListener)?.onPaymentMethodSelected() }
        }
    }

    interface PaymentMethodListener {
        fun onPaymentMethodSelected()
    }
}
