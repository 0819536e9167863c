/*
 * Shows one payment inside a date group's nested list: whether it was recorded or processed, its
 * total in the group's currency, and a method label. When refunds exist, it also shows whether the
 * payment is fully or partially refunded and how much went back. The refunded amount is the total
 * minus what is still refundable. A tap is passed up to the PaymentItemClickListener returned by
 * the bind-time provider, together with the outer provider stored in Data, so the enclosing header
 * can forward it.
 */
package com.torvino.payments.refunds.history.item

import com.torvino.littlehotelier.payments.R
import com.torvino.littlehotelier.payments.databinding.ListItemPaymentsAndRefundsBinding
import app.currency.Currency
import app.currency.CurrencyFormatter
import app.payment.CardUtils
import app.payment.PaymentTypeLabels
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import payment3.CardType
import payment3.RefundMethod
import app.ui.helpers.setDebouncedClickListener
import app.ui.helpers.setViewVisible
import java.math.BigDecimal

/**
 * The id mixes the payment id with the refundable amount, so a new refund that lowers the
 * refundable amount gives the row a new id.
 */
class PaymentsAndRefundsHistoryListItem(
    val data: Data
) : ItemModel(
    itemId = PaymentsAndRefundsHistoryListItem::class.java.simpleName.plus(data.id).plus(data.refundableAmount)
        .hashCode().toLong(),
    layoutId = R.layout.list_item_payments_and_refunds
) {

    /**
     * Only the id, refundable amount, total and full-refund flag decide equality; BigDecimal
     * equals is scale-sensitive, so 10.0 and 10.00 count as different amounts.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentsAndRefundsHistoryListItem) return false
        if (!super.equals(other)) return false

        if (data.id != other.data.id) return false
        if (data.refundableAmount != other.data.refundableAmount) return false
        if (data.totalAmount != other.data.totalAmount) return false
        if (data.isFullyRefunded != other.data.isFullyRefunded) return false

        return true
    }

    /**
     * Hashes the same four fields that equals compares, with a null id counting as 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (data.id?.hashCode() ?: 0)
        result = 31 * result + data.refundableAmount.hashCode()
        result = 31 * result + data.totalAmount.hashCode()
        result = 31 * result + data.isFullyRefunded.hashCode()
        return result
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        fun resource(resId: Int) = viewHolder.itemView.resources.getString(resId)

        ListItemPaymentsAndRefundsBinding.bind(viewHolder.itemView).apply {
            val resources = viewHolder.itemView.resources
            tvPaymentType.text = if (data.isRecorded) {
                viewHolder.itemView.resources.getString(R.string.payments_and_refunds_recorded_payment)
            } else {
                viewHolder.itemView.resources.getString(R.string.payments_and_refunds_processed_payment)
            }
            // Payment method
            tvPaymentMethod.text = data.paymentMethod.toString()
            // Payment amount
            data.currency?.let { currency ->
                val formattedAmount = CurrencyFormatter.format(
                    decimal = data.totalAmount,
                    currency = currency
                )

                tvTotalPayment.text = formattedAmount.toString()
            }
            // Payment method label, or null when there is no payment method or no card type for a card payment
            val paymentMethodLabel = when (data.paymentMethod) {
                RefundMethod.CARD -> data.cardType?.let {
                    resource(CardUtils.labelResId(it))
                }
                null -> null
                else -> resource(PaymentTypeLabels.labelResId(data.paymentMethod))
            }
            // For a deposit the label is passed as the format argument of the deposit string;
            // otherwise the label is used as is.
            val text = if (data.isDeposit) {
                resources.getString(R.string.payments_and_refunds_deposit_payment, paymentMethodLabel)
            } else {
                paymentMethodLabel
            }
            tvPaymentMethod.text = text

            // Refunds information (these fields should be hidden if the payment has no refunds)
            grpRefundDetails.setViewVisible(data.hasRefunds)
            if (data.hasRefunds) {
                tvRefundedType.text = if (data.isFullyRefunded) {
                    viewHolder.itemView.resources.getString(R.string.payments_and_refunds_fully_refunded)
                } else {
                    viewHolder.itemView.resources.getString(R.string.payments_and_refunds_partially_refunded)
                }
                // Refunded amount
                data.currency?.let { currency ->
                    val refundAmount = data.totalAmount.subtract(data.refundableAmount)
                    // For example, a total of 100.00 with 40.00 still refundable shows 60.00,
                    // prefixed with a minus sign.
                    val formattedAmount = CurrencyFormatter.format(
                        decimal = refundAmount,
                        currency = currency
                    )

                    tvTotalRefunded.text = "- ".plus(formattedAmount)
                }
            }

            // Clicks are debounced. The bind-time provider's listener must implement
            // PaymentItemClickListener or the tap does nothing, and the stored outer provider is
            // passed on rather than this one.
            viewHolder.itemView.setDebouncedClickListener {
                (onClickListenerProvider() as? PaymentItemClickListener)?.onPaymentClicked(
                    paymentId = data.id,
                    onClickListenerProvider = data.onClickListenerProvider
                )
            }
        }
    }

    /**
     * onClickListenerProvider carries the outer provider from the header and is not part of equals
     * or hashCode.
     */
    data class Data(
        val id: String?,
        val isRecorded: Boolean,
        val totalAmount: BigDecimal,
        val paymentMethod: RefundMethod?,
        val cardType: CardType?,
        val isDeposit: Boolean,
        val isFullyRefunded: Boolean,
        val refundableAmount: BigDecimal,
        val hasRefunds: Boolean,
        val currency: Currency?,
        val onClickListenerProvider: () -> ClickListener?
    )

    /**
     * Implemented by the header item, which receives the row's payment id along with the outer
     * provider to forward to.
     */
    interface PaymentItemClickListener {
        fun onPaymentClicked(
            paymentId: String?,
            onClickListenerProvider: () -> ClickListener?
        )
    }
}
