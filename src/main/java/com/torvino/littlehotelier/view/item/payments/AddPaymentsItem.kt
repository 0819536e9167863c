/*
 * Builds a fixed-id row for adding a payment. Binding checks that btn_add_payments exists and then
 * makes the whole card clickable. Taps go to an AddPaymentListener taken from the click-listener
 * provider at click time.
 */
package com.torvino.littlehotelier.view.item.payments

import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.torvino.littlehotelier.R
import app.ui.helpers.setDebouncedClickListener
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder

class AddPaymentsItem :
    ItemModel(
        itemId = 599407361L,
        layoutId = R.layout.list_item_add_new_credit_card
    ) {

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val itemView = viewHolder.itemView
        // Only checks that the button is present; the result is discarded and the click goes on
        // the root card instead.
        ViewBindings.findChildViewById<TextView>(itemView, R.id.btn_add_payments)
            ?: throw missingViewException(itemView, R.id.btn_add_payments)
        // The layout's root is a card
        itemView as MaterialCardView
        viewHolder.itemView.setDebouncedClickListener {
            // When the provider returns null or something other than an AddPaymentListener, the
            // tap has no effect.
            onClickListenerProvider()?.let { (it as? AddPaymentListener)?.onAddPaymentClicked() }
        }
    }

    interface AddPaymentListener {
        fun onAddPaymentClicked()
    }
}

/**
 * This helper is private to this file, so it doesn't clash with the function of the same name in
 * the notes item file.
 */
private fun missingViewException(itemView: View, id: Int) =
    NullPointerException("Missing required view with ID: ".plus(itemView.resources.getResourceName(id)))
