/*
 * Binds a refund row on the shared payment card layout after the base binding. It hides the
 * payment-only parts of the card, shows the refund group, and labels the refund by whether it was
 * recorded and whether it was partial. The refunded amount is then formatted in the row's
 * currency.
 */
package com.torvino.payments.refunds.details.item

import com.torvino.littlehotelier.payments.R
import ui.binding.PaymentCardBinding
import app.currency.CurrencyFormatter
import app.list.ClickListener
import app.list.ItemViewHolder
import app.payments.PaymentsAndRefundsData
import app.ui.helpers.setViewVisible

class RefundDetailsListItem(data: PaymentsAndRefundsData) : PaymentsAndRefundsDetailsBaseListItem(data) {

  override fun onBindViewHolder(
      viewHolder: ItemViewHolder,
      position: Int,
      onClickListenerProvider: () -> ClickListener?
  ) {
    super.onBindViewHolder(viewHolder, position, onClickListenerProvider)
    val binding = PaymentCardBinding.bind(viewHolder.itemView)

    // Every payment-specific view is hidden on each bind because a view last used for a payment
    // row may come back with those groups visible.
    binding.paymentMethodText.setViewVisible(false)
    binding.amountDetailsGroup.setViewVisible(false)
    binding.surchargeDetailsGroup.setViewVisible(false)
    binding.totalAmountDetailsGroup.setViewVisible(false)
    binding.refundDetailsGroup.setViewVisible(true)
    binding.fullyRefundedText.setViewVisible(false)

    val resources = viewHolder.itemView.resources
    // The two flags choose one of four labels: recorded or processed, each split into partial or
    // full.
    val paymentTypeString = when(data.isRecorded) {
      true -> when(data.isPartialRefund) {
        true -> resources.getString(R.string.payments_and_refunds_recorded_partial_refund)
        false -> resources.getString(R.string.payments_and_refunds_recorded_full_refund)
      }
      false -> when(data.isPartialRefund) {
        true -> resources.getString(R.string.payments_and_refunds_processed_partial_refund)
        false -> resources.getString(R.string.payments_and_refunds_processed_full_refund)
      }
    }
    binding.paymentTypeText.text = paymentTypeString
    // The refunded amount is shown with a leading "- ". A null currency clears the text.
    binding.refundAmountText.text = data.currency?.let { currency ->
      "- ${CurrencyFormatter.format(data.refundedAmount, currency)}"
    } ?: ""
  }
}
