/*
 * Renders one date group of a payments and refunds history: the date, an optional reservation
 * status label, timeline connectors, and a nested list with one row per payment. On each bind the
 * header turns its Payment objects into PaymentsAndRefundsHistoryListItem rows. It appends a
 * spacer when there is at least one row and diffs the rows into a fresh ItemAdapter. Clicks travel
 * in two hops: the header sets itself as the nested adapter's item click listener and implements
 * the row callback. It then forwards the payment id to whatever PaymentClickListener the outer
 * provider returns.
 */
package com.torvino.payments.refunds.history.item

import com.torvino.littlehotelier.R as AppR
import com.torvino.littlehotelier.payments.R
import com.torvino.littlehotelier.payments.databinding.ListItemPaymentsAndRefundsHistoryHeaderBinding
import com.torvino.littlehotelier.view.item.SpaceItem
import com.torvino.repository.reservation.model.Payment
import app.currency.Currency
import app.util.date.DateFormat2
import app.util.date.format
import app.list.ClickListener
import app.list.ItemAdapter
import app.list.ItemModel
import app.list.ItemViewHolder
import app.reservation.model.Reservation
import app.ui.helpers.setViewVisible
import java.util.Date

/**
 * The id hashes the class name joined with the date and status, so two groups on the same date
 * with different statuses get different ids; a null status is appended as the text "null".
 */
class PaymentsAndRefundsHistoryHeaderItem(
    val data: Data
) : ItemModel(
    itemId = PaymentsAndRefundsHistoryHeaderItem::class.java.simpleName.plus(data.headerDate).plus(data.status).hashCode().toLong(),
    layoutId = R.layout.list_item_payments_and_refunds_history_header
), ClickListener, PaymentsAndRefundsHistoryListItem.PaymentItemClickListener {

    /**
     * Compares date, status, payments, currency and first/last position, so a change to any of
     * them triggers a rebind.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentsAndRefundsHistoryHeaderItem) return false
        if (!super.equals(other)) return false

        if (data.headerDate != other.data.headerDate) return false
        if (data.status != other.data.status) return false
        if (data.payments != other.data.payments) return false
        if (data.currency != other.data.currency) return false
        if (data.isFirstInOrder != other.data.isFirstInOrder) return false
        if (data.isLastInOrder != other.data.isLastInOrder) return false

        return true
    }

    /**
     * Uses a subset of the fields compared in equals, so equal items hash alike. A null status counts as 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.headerDate.hashCode()
        result = 31 * result + (data.status?.hashCode() ?: 0)
        result = 31 * result + data.payments.hashCode()
        return result
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        fun resource(resId: Int) = viewHolder.itemView.resources.getString(resId)

        ListItemPaymentsAndRefundsHistoryHeaderBinding.bind(viewHolder.itemView).apply {
            val resources = viewHolder.itemView.resources
            // A new adapter is created and attached on every bind. The header registers itself as
            // that adapter's item click listener, so row clicks can be routed back through
            // onPaymentClicked.
            val itemAdapter = ItemAdapter()
            recycleView.adapter = itemAdapter
            itemAdapter.onItemClickListener = this@PaymentsAndRefundsHistoryHeaderItem

            tvHeaderDate.text = data.headerDate.format(DateFormat2.EEEE_S_DD_MMM_YYYY)

            // The status view is shown only for a non-null status; each of the four handled
            // statuses pairs its own label string with a matching color.
            tvStatus.setViewVisible((data.status != null))
            when (data.status) {
                Reservation.Status.CONFIRMED -> {
                    tvStatus.text = resource(AppR.string.payments_and_refunds_confirmed)
                    tvStatus.setTextColor(resources.getColor(AppR.color.payments_and_refunds_confirmed))
                }
                Reservation.Status.CHECKED_IN -> {
                    tvStatus.text = resource(AppR.string.payments_and_refunds_check_in)
                    tvStatus.setTextColor(resources.getColor(AppR.color.payments_and_refunds_check_in))
                }
                Reservation.Status.CHECKED_OUT -> {
                    tvStatus.text = resource(AppR.string.payments_and_refunds_check_out)
                    tvStatus.setTextColor(resources.getColor(AppR.color.payments_and_refunds_check_out))
                }
                Reservation.Status.CANCELLED -> {
                    tvStatus.text = resource(AppR.string.payments_and_refunds_cancelled)
                    tvStatus.setTextColor(resources.getColor(AppR.color.payments_and_refunds_cancelled))
                }
                else -> {
                }
            }

            // Connector lines link consecutive groups: the first group hides the line above, the
            // last hides the line below, and a group that is both first and last shows neither.
            topHeaderTimeline.setViewVisible(!data.isFirstInOrder)
            bottomHeaderTimeline.setViewVisible(!data.isLastInOrder)

            val model = mutableListOf<ItemModel>()

            // Each row takes its currency from the header and derives hasRefunds from whether the
            // payment's refund list is non-empty. It also keeps the outer click provider so it can
            // hand that provider back when tapped.
            data.payments.forEach { payment ->
                val paymentRowData = PaymentsAndRefundsHistoryListItem.Data(
                    id = payment.uuid,
                    isRecorded = payment.isRecorded,
                    totalAmount = payment.totalAmount,
                    paymentMethod = payment.paymentMethod,
                    cardType = payment.cardType,
                    isDeposit = payment.isDeposit,
                    isFullyRefunded = payment.isFullyRefunded,
                    refundableAmount = payment.refundableAmount,
                    hasRefunds = payment.refunds.isNotEmpty(),
                    currency = data.currency,
                    onClickListenerProvider = onClickListenerProvider,
                )
                model.add(PaymentsAndRefundsHistoryListItem(paymentRowData))
            }
            // The spacer is added only after real rows, so a group with no payments diffs an empty
            // list; its key includes the date so spacers in different groups stay distinct.
            if (model.isNotEmpty()) {
                model.add(
                    SpaceItem(
                        key = "payments_list_space_item".plus("_")
                            .plus(data.headerDate),
                        size = "medium"
                    )
                )
            }
            itemAdapter.applyDiff(model)
        }
    }

    data class Data(
        val headerDate: Date,
        val status: Reservation.Status?,
        val payments: List<Payment>,
        val currency: Currency?,
        val isFirstInOrder: Boolean,
        val isLastInOrder: Boolean
    )

    /**
     * Called from a row click with the outer provider; if that provider returns null or a listener
     * that is not a PaymentClickListener, the click is dropped.
     */
    override fun onPaymentClicked(
        id: String?,
        onClickListenerProvider: () -> ClickListener?
    ) {
        (onClickListenerProvider() as? PaymentClickListener)?.onPaymentSelected(id)
    }

    /**
     * Implemented by the outer click listener to receive the selected payment id, which may be
     * null because row ids are nullable.
     */
    interface PaymentClickListener {
        fun onPaymentSelected(paymentId: String?)
    }
}
