/*
 * Holds the binding and identity logic shared by payment and refund rows on one card layout.
 * Binding sets the header date and notes, and makes a tap on the card report the full notes text
 * when it is cut off. The listener comes from onClickListenerProvider, and only one that also
 * implements ExpandTextListener is told. The row is payment or refund by whether paymentUuid is
 * null. Equality and hash code cover the ids and the amount fields.
 */
package com.torvino.payments.refunds.details.item

import com.torvino.littlehotelier.payments.R
import ui.binding.PaymentCardBinding
import app.util.date.DateFormat2
import app.util.date.format
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.payments.PaymentsAndRefundsData
import app.ui.helpers.setDebouncedClickListener
import app.ui.helpers.setViewVisible

/**
 * The id mixes this base class name with paymentUuid and refundId, so subclass rows for the same
 * data get the same id. It is a hash, so distinct items can still collide.
 */
open class PaymentsAndRefundsDetailsBaseListItem(
    val data: PaymentsAndRefundsData
): ItemModel(
    itemId = (PaymentsAndRefundsDetailsBaseListItem::class.java.simpleName + data.paymentUuid + data.refundId).hashCode().toLong(),
    layoutId = R.layout.list_item_payments_and_refunds_details
) {

  /**
   * The listener gets the untruncated notes and whether they came from a payment row or a refund
   * row.
   */
  interface ExpandTextListener {
    fun onTextTruncated(content: String, type: TransactionType)
  }

  enum class TransactionType {
    PAYMENT,
    REFUND
  }

  override fun onBindViewHolder(
      viewHolder: ItemViewHolder,
      position: Int,
      onClickListenerProvider: () -> ClickListener?
  ) {
    val binding = PaymentCardBinding.bind(viewHolder.itemView)

    // With no header date the text is set to null.
    binding.headerDateText.text = data.headerDate?.let {
      it.format(DateFormat2.EEEE_S_DD_MMM_YYYY)
    }

    // Null notes become empty, and blank notes hide the notes group.
    val notes = data.notes.orEmpty()
    val isNotesPresent = notes.isNotBlank()
    binding.notesGroup.setViewVisible(isNotesPresent)
    binding.notesText.setOriginalText(notes)

    // Rows with no paymentUuid are treated as refunds, for example data with only a refundId.
    val type = when (data.paymentUuid) {
      null -> TransactionType.REFUND
      else -> TransactionType.PAYMENT
    }

    // The provider is called at tap time, so the click reaches whichever listener is current then;
    // nothing happens unless the notes ran past their line limit.
    binding.cardView.setDebouncedClickListener {
      if (binding.notesText.hasExceededMaxLines) {
        onClickListenerProvider()?.let { listener ->
          if (listener is ExpandTextListener) {
            listener.onTextTruncated(binding.notesText.originalText, type)
          }
        }
      }
    }
  }

  /**
   * Only the ids, amounts and fully-refunded flag are compared, so two items that differ only in
   * notes, date or currency are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PaymentsAndRefundsDetailsBaseListItem) return false
    if (!super.equals(other)) return false

    if (data.paymentUuid != other.data.paymentUuid) return false
    if (data.refundId != other.data.refundId) return false
    if (data.amount != other.data.amount) return false
    // surchargeAmount is a BigDecimal compared with equals, which counts scale, so 1.5 and 1.50
    // make the items unequal.
    if (data.surchargeAmount != other.data.surchargeAmount) return false
    if (data.totalAmount != other.data.totalAmount) return false
    if (data.refundedAmount != other.data.refundedAmount) return false
    if (data.isFullyRefunded != other.data.isFullyRefunded) return false

    return true
  }

  /**
   * The fields hashed match those compared in equals, so equal items get equal hash codes; null
   * ids add 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + (data.paymentUuid?.hashCode() ?: 0)
    result = 31 * result + (data.refundId?.hashCode() ?: 0)
    result = 31 * result + data.amount.hashCode()
    result = 31 * result + data.surchargeAmount.hashCode()
    result = 31 * result + data.totalAmount.hashCode()
    result = 31 * result + data.refundedAmount.hashCode()
    result = 31 * result + data.isFullyRefunded.hashCode()
    return result
  }
}
