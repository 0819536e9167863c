/*
 * Renders a read-only row whose localized label contains the outstanding amount formatted for its
 * currency. The item id hashes data.id, currency and amount together, so changing any of them
 * yields a different id. Equality and hashing compare amount and currency on top of the base
 * ItemModel fields.
 */
package com.torvino.payments.item

import android.widget.TextView
import com.torvino.littlehotelier.payments.R
import app.currency.Currency
import app.currency.CurrencyFormatter
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import java.math.BigDecimal

class OutstandingAmountHelperText(val data: Data) :
    ItemModel(
        "OutstandingAmountHelperText${data.id}${data.currency}${data.outstandingAmount}".hashCode().toLong(),
        layoutId = R.layout.list_item_outstanding_amount_helper_text
    ) {

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {

        // The row's root view must be a TextView; the cast throws otherwise.
        val textView = viewHolder.itemView as TextView
        textView.text = textView.resources.getString(
            R.string.with_outstanding_amount_label, CurrencyFormatter.format(
                data.outstandingAmount,
                data.currency
            )
        )
    }

    data class Data(
        val id: String,
        val outstandingAmount: BigDecimal,
        val currency: Currency
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is OutstandingAmountHelperText) return false
        if (!super.equals(other)) return false

        /**
         * BigDecimal equality depends on scale, so 10.0 and 10.00 count as different here, and
         * their different strings also change the id.
         */
        if (data.outstandingAmount != other.data.outstandingAmount) return false
        if (data.currency != other.data.currency) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.outstandingAmount.hashCode()
        result = 31 * result + data.currency.hashCode()
        return result
    }
}
