/*
 * Binds a payment row on the shared payment card layout, after the base class has filled in the
 * date, notes and tap handling. It builds the type label from the recorded flag and the method
 * label from the card type or payment method. A non-zero surcharge shows the amount and surcharge
 * breakdown; the total is always shown, and the refund parts of the card are hidden.
 */
package com.torvino.payments.refunds.details.item

import formatting.AmountFormatter
import com.torvino.littlehotelier.payments.R
import ui.binding.PaymentCardBinding
import app.currency.CurrencyFormatter
import app.list.ClickListener
import app.list.ItemViewHolder
import payment3.RefundMethod
import app.payment.CardUtils
import app.payment.PaymentTypeLabels
import app.payments.PaymentsAndRefundsData
import app.ui.helpers.setViewVisible
import java.math.BigDecimal

class PaymentDetailsListItem(data: PaymentsAndRefundsData) : PaymentsAndRefundsDetailsBaseListItem(data) {

  override fun onBindViewHolder(
      viewHolder: ItemViewHolder,
      position: Int,
      onClickListenerProvider: () -> ClickListener?
  ) {
    super.onBindViewHolder(viewHolder, position, onClickListenerProvider)
    val binding = PaymentCardBinding.bind(viewHolder.itemView)

    // A recorded payment and a processed payment get different type labels.
    binding.paymentTypeText.text = when (data.isRecorded) {
      true -> viewHolder.itemView.resources.getString(R.string.payments_and_refunds_recorded_payment)
      false -> viewHolder.itemView.resources.getString(R.string.payments_and_refunds_processed_payment)
    }

    val resources = viewHolder.itemView.resources
    // Card payments are labelled by card type and all other methods by payment method; when that
    // source is null the label is null.
    val paymentMethodLabel =
        if (data.paymentMethod == RefundMethod.CARD) {
          data.cardType?.let { resources.getString(CardUtils.labelResId(it)) }
        } else {
          data.paymentMethod?.let { resources.getString(PaymentTypeLabels.labelResId(it)) }
        }
    binding.paymentMethodText.setViewVisible(true)
    // A deposit puts the method label inside the deposit string; any other payment shows the label
    // alone.
    binding.paymentMethodText.text = when (data.isDeposit) {
      true -> resources.getString(R.string.payments_and_refunds_deposit_payment, paymentMethodLabel)
      false -> paymentMethodLabel
    }

    // compareTo ignores scale, so a surcharge of 0 or 0.00 both count as zero and hide the
    // breakdown, while 1.50 shows it.
    val suppressAmountDetails = data.surchargeAmount.compareTo(BigDecimal.ZERO) != 0
    binding.amountDetailsGroup.setViewVisible(suppressAmountDetails)
    binding.surchargeDetailsGroup.setViewVisible(suppressAmountDetails)
    // Without a currency none of the amount texts are set, so they keep whatever text the view
    // already had.
    data.currency?.let { currency ->
      if (suppressAmountDetails) {
        // The percentage is turned into a BigDecimal through its string form, then normalized and
        // formatted before it goes into the surcharge label.
        val surchargePercentage = data.surchargePercentage
            .toString()
            .toBigDecimal()
            .let { AmountFormatter.normalize(it) }
            .let { AmountFormatter.format(it) }

        binding.amountText.text = CurrencyFormatter.format(data.amount, currency)
        binding.surchargeAmountLabel.text = resources.getString(R.string.payments_and_refunds_details_surcharge_label, surchargePercentage)
        binding.surchargeAmountText.text = CurrencyFormatter.format(data.surchargeAmount, currency)
      }
      binding.totalAmountText.text = CurrencyFormatter.format(data.totalAmount, currency)
    }
    // Visibility is set on every bind because the same layout also serves refund rows, which hide
    // these groups.
    binding.totalAmountDetailsGroup.setViewVisible(true)
    binding.refundDetailsGroup.setViewVisible(false)

    binding.fullyRefundedText.setViewVisible(data.isFullyRefunded)
  }
}
