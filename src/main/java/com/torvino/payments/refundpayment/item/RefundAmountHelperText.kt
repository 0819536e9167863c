/*
 * Builds a list row that states the maximum refundable amount and, when earlier refunds exist,
 * also the total payment minus that refundable amount. The row model wraps an immutable data
 * holder: equality and hashing over that holder tell the list whether the row changed, and binding
 * turns the amounts into a localized sentence on a TextView.
 */
package com.torvino.payments.refundpayment.item

import android.widget.TextView
import app.currency.Currency
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import com.torvino.littlehotelier.payments.R
import formatting.AmountFormatter
import java.math.BigDecimal

/**
 * The item id hashes a string built from data.id, and data.id is the same constant for every
 * instance, so every row of this type gets the same id.
 */
class RefundAmountHelperText(
    val data: RefundAmountData
): ItemModel(
    itemId = "RefundAmountHelperText${data.id}".hashCode().toLong(),
    layoutId = R.layout.list_item_refund_amount_helper_text
) {
    /**
     * Equality covers the base model, the id and the two amounts; BigDecimal equality is
     * scale-sensitive, so 10.0 and 10.00 count as different amounts and the row is treated as
     * changed.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RefundAmountHelperText) return false
        if (!super.equals(other)) return false
        if (data.id != other.data.id) return false
        if (data.totalPaymentAmount != other.data.totalPaymentAmount) return false
        if (data.refundableAmount != other.data.refundableAmount) return false
        return true
    }

    /**
     * Hashes the same fields that equals compares, so equal rows always hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.id.hashCode()
        result = 31 * result + data.totalPaymentAmount.hashCode()
        result = 31 * result + data.refundableAmount.hashCode()
        return result
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        // The root view is cast straight to TextView, so the layout's root must be a TextView or
        // binding throws ClassCastException.
        val rootView = viewHolder.itemView ?: throw NullPointerException("rootView")
        (rootView as TextView).run {
            val resources = resources
            val amount = "${data.currency.symbol} ${AmountFormatter.format(data.refundableAmount)}"
            // The second figure is total minus refundable: with a total of 100 and 40 still
            // refundable, it shows the currency symbol followed by the formatted 60.
            val paidAmount = "${data.currency.symbol} ${AmountFormatter.format(data.totalPaymentAmount.subtract(data.refundableAmount))}"
            // Only the already-refunded string receives the second figure; otherwise the string
            // gets just the refundable amount.
            text = if (data.hasRefunds) {
                resources.getString(R.string.refund_payment_maximum_amount_already_refunded, amount, paidAmount)
            } else {
                resources.getString(R.string.refund_payment_maximum_amount, amount)
            }
        }
    }

    /**
     * Holds the figures for the row; equals and hashCode are written out by hand and compare all
     * five properties, including the constant id.
     */
    data class RefundAmountData(
        val totalPaymentAmount: BigDecimal,
        val refundableAmount: BigDecimal,
        val hasRefunds: Boolean,
        val currency: Currency,
    ) {
        /**
         * Declared in the body rather than the constructor, so it takes no argument and holds the
         * same constant for every instance.
         */
        val id: String = "refund_amount_helper_text"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RefundAmountData) return false
            if (id != other.id) return false
            if (totalPaymentAmount != other.totalPaymentAmount) return false
            if (refundableAmount != other.refundableAmount) return false
            if (hasRefunds != other.hasRefunds) return false
            if (currency != other.currency) return false
            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + totalPaymentAmount.hashCode()
            result = 31 * result + refundableAmount.hashCode()
            result = 31 * result + (if (hasRefunds) 1 else 0)
            result = 31 * result + currency.hashCode()
            return result
        }

        /**
         * The printed label is Data rather than the class name.
         */
        override fun toString(): String {
            return "Data(id=$id, totalPaymentAmount=$totalPaymentAmount, refundableAmount=$refundableAmount, " +
                "hasRefunds=$hasRefunds, currency=$currency)"
        }
    }

}
