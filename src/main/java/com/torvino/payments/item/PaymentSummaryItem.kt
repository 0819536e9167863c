/*
 * Builds a payment summary row whose inner list shows, when a surcharge applies, a deposit line
 * and an optional card-surcharge line, then a divider and space, then a bold total. Each bind
 * creates a new ItemAdapter for the nested list, assembles the rows in display order and hands the
 * whole list over at the end. The inputs sit in one PaymentSummaryData value, which also feeds the
 * item id, equality and hashing.
 */
package com.torvino.payments.item

import formatting.AmountFormatter
import com.torvino.littlehotelier.payments.R
import com.torvino.littlehotelier.payments.databinding.ListItemPaymentSummaryBinding
import com.torvino.littlehotelier.view.item.DividerItem
import com.torvino.littlehotelier.view.item.SpaceItem
import com.torvino.littlehotelier.view.item.SummaryItem
import app.currency.Currency
import app.currency.CurrencyDecorator
import app.currency.CurrencyFormatter
import app.list.ClickListener
import app.list.ItemAdapter
import app.list.ItemModel
import app.list.ItemViewHolder
import payment3.PaymentMode
import java.math.BigDecimal

/**
 * The id hashes a string built from a class name and most data fields to an Int and widens it to
 * Long, so totalAmountWithSurcharge and currency do not affect it.
 */
class PaymentSummaryItem(
    val data: PaymentSummaryData
) : ItemModel(
    itemId = (ItemModel.Companion.javaClass.simpleName +
        data.paymentMode +
        data.totalAmount +
        data.markPaymentAsDeposit +
        data.applySurcharge +
        data.creditCardSurchargeAmount +
        data.creditCardSurchargePercentage)
        .hashCode().toLong(),
    layoutId = R.layout.list_item_payment_summary
) {

    data class PaymentSummaryData(
        val totalAmount: BigDecimal,
        val totalAmountWithSurcharge: BigDecimal,
        val currency: Currency,
        val paymentMode: PaymentMode?,
        val creditCardSurchargeAmount: BigDecimal?,
        val creditCardSurchargePercentage: Double?,
        val markPaymentAsDeposit: Boolean,
        val applySurcharge: Boolean
    )

    /**
     * Nothing is read from the old adapter, so the rows always reflect the current data.
     */
    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int, onClickListenerProvider: () -> ClickListener?) {
        ListItemPaymentSummaryBinding.bind(viewHolder.itemView).recycleView.run {
            ItemAdapter().apply {
                val list = mutableListOf<ItemModel>()

                // The adapter is attached before any rows exist, and it only receives them at
                // applyDiff below.
                adapter = this

                if (data.applySurcharge) {
                    val label = viewHolder.itemView.resources.getString(R.string.payment_summary_deposit_label)
                    val summaryItemData = SummaryItem.SummaryItemData(
                        label,
                        CurrencyFormatter.format(data.totalAmount, data.currency, CurrencyDecorator.NOTHING))

                    list.add(SummaryItem(summaryItemData))
                    // The surcharge row appears only when a percentage is present; the amount is
                    // passed on even if it is null.
                    data.creditCardSurchargePercentage?.let {
                        val surchargeLabel = viewHolder.itemView.resources.getString(
                            R.string.payment_summary_surcharge_label,
                            AmountFormatter.format(BigDecimal(it.toString()))
                        )
                        val creditCardSummaryItemData = SummaryItem.SummaryItemData(
                            surchargeLabel,
                            CurrencyFormatter.format(data.creditCardSurchargeAmount, data.currency, CurrencyDecorator.NOTHING))
                        list.add(SummaryItem(creditCardSummaryItemData))
                    }
                }

                // Rows exist here only when applySurcharge is true, so without a surcharge the
                // total stands alone with no divider above it.
                if (list.isNotEmpty()) {
                    list.add(DividerItem("pre_total", "medium"))
                    list.add(SpaceItem("pre_total", "medium"))
                }

                val totalLabel = if (data.markPaymentAsDeposit) {
                    viewHolder.itemView.resources.getString(R.string.payment_summary_total_deposit_label)
                } else {
                    viewHolder.itemView.resources.getString(R.string.payment_summary_total_label)
                }
                // Unlike the breakdown rows, which use CurrencyDecorator.NOTHING, the total uses
                // the formatter's default decoration, and it includes the surcharge only when
                // applySurcharge is set.
                val totalAmount =
                    if (data.applySurcharge) CurrencyFormatter.format(data.totalAmountWithSurcharge, data.currency)
                    else CurrencyFormatter.format(data.totalAmount, data.currency)
                val totalSummaryItemData = SummaryItem.SummaryItemData(
                    label = totalLabel,
                    value = totalAmount,
                    boldTextValue = true,
                    boldTextLabel = true)

                list.add(SummaryItem(totalSummaryItemData))

                applyDiff(list)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentSummaryItem) return false
        if (!super.equals(other)) return false
        // Comparing string forms lets two null modes match, since both render as "null".
        if (data.paymentMode.toString() != other.data.paymentMode.toString()) return false
        if (data.totalAmount != other.data.totalAmount) return false
        if (data.totalAmountWithSurcharge != other.data.totalAmountWithSurcharge) return false
        if (data.currency != other.data.currency) return false
        if (data.applySurcharge != other.data.applySurcharge) return false
        if (data.markPaymentAsDeposit != other.data.markPaymentAsDeposit) return false
        if (data.creditCardSurchargeAmount != other.data.creditCardSurchargeAmount) return false
        if (data.creditCardSurchargePercentage != other.data.creditCardSurchargePercentage) return false
        return true
    }

    /**
     * This uses a subset of the fields in equals. 1231 and 1237 are the usual Boolean hashes, and a null
     * nullable field hashes to 0.
     */
    override fun hashCode(): Int {
        return (((((((super.hashCode() * 31 + data.paymentMode.toString().hashCode()) * 31 + data.totalAmount.hashCode())
                * 31 + if (data.markPaymentAsDeposit) 1231 else 1237) * 31 + if (data.applySurcharge) 1231 else 1237)
                * 31 + data.creditCardSurchargeAmount.hashCode()) * 31) + data.creditCardSurchargePercentage.hashCode())
    }
}
