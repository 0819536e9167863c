/*
 * Builds the payment summary card for a reservation. onBindViewHolder turns PaymentSummaryData
 * into SummaryItem rows grouped into four sections: breakdown, other charges, taxes and totals.
 * Divider and space items separate the sections, and the rows go to a nested RecyclerView through
 * a fresh ItemAdapter. The card's two buttons show or hide from flags in the data and forward
 * clicks to whatever PaymentSummaryListener the provider returns at click time. equals and
 * hashCode cover the base item and all seven data fields, while the id handed to ItemModel is
 * hashed only from the taxes, the totals and the take-payment flag.
 */
package com.torvino.reservation.item

import android.content.res.Resources
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.view.item.DividerItem
import com.torvino.littlehotelier.view.item.SpaceItem
import com.torvino.littlehotelier.view.item.SummaryItem
import app.currency.Currency
import app.currency.CurrencyFormatter
import app.currency.CurrencyDecorator
import format.amountOf
import format.formatPercentage
import format.hasAmount
import app.list.ClickListener
import app.list.ItemAdapter
import app.list.ItemModel
import app.list.ItemViewHolder
import app.draft2.ChargesBreakdown
import app.charges.TaxCharge
import app.ui.helpers.setDebouncedClickListener
import app.ui.helpers.setVisible
import java.math.BigDecimal

// The id prefix is the simple name of ItemModel's companion object, the receiver in scope here
class ReservationDetailsPaymentSummaryItem(val data: PaymentSummaryData) : ItemModel(
    ItemModel.Companion.javaClass.simpleName.plus(
        data.fixedTaxes
    ).plus(data.percentageTaxes).plus(data.totals).plus(data.showTakePaymentButton).hashCode().toLong(),
    layoutId = R.layout.item_reservation_details_payment_summary
) {

    /**
     * As a data class, PaymentSummaryData compares all seven fields including currency, the same fields
     * that the item's own equals checks.
     */
    data class PaymentSummaryData(
        val fixedTaxes: List<TaxCharge>,
        val percentageTaxes: List<TaxCharge>,
        val totals: ChargesBreakdown,
        val totalRefundedAmount: BigDecimal,
        val showTakePaymentButton: Boolean,
        val paymentsHistoryEnabled: Boolean,
        val currency: Currency
    )

    /**
     * Assembles the card's whole row list in a fixed order before diffing it once into the nested
     * adapter: room, extra person, extras and discount, then credit card surcharges and service
     * charge, then fixed taxes and percentage taxes, then total, received, refunded and
     * outstanding. Breakdown rows whose amount fails hasAmount are left out, so a section can come
     * out empty.
     */
    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        /**
         * Each view lookup below searches under this root, and each missing view stops the bind
         * before any rows or listeners are set up.
         */
        val itemView = viewHolder.itemView
        // Each required view must exist, otherwise fail with the name of the first missing one
        val btnPaymentsAndRefunds = ViewBindings.findChildViewById<MaterialButton>(itemView, R.id.btn_payments_and_refunds)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.btn_payments_and_refunds)
            )
        val btnTakePayment = ViewBindings.findChildViewById<MaterialButton>(itemView, R.id.btn_take_payment)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.btn_take_payment)
            )
        // The layout's root is a card
        itemView as MaterialCardView
        val recycleView = ViewBindings.findChildViewById<RecyclerView>(itemView, R.id.recycle_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.recycle_view)
            )

        /**
         * A new adapter is created and attached on every bind, so the nested rows are rebuilt from
         * PaymentSummaryData each time rather than carried over from the previous bind.
         */
        val adapter = ItemAdapter()
        /**
         * Same Resources object as itemView.resources; used for every label string below.
         */
        val res = viewHolder.itemView.resources
        /**
         * The adapter is attached while still empty, and it receives rows only through the single
         * applyDiff call at the end of this method.
         */
        recycleView.adapter = adapter
        /**
         * Accumulates the final row list across all sections. Each divider check below reads its
         * emptiness to decide whether an earlier section has produced rows.
         */
        val summaryItems = mutableListOf<ItemModel>()
        /**
         * Shortcut for the breakdown, used in the hasAmount checks; the row values themselves read
         * data.totals again, which is the same object.
         */
        val totals = data.totals

        /**
         * Breakdown section, holding at most four rows, each added only when its amount passes
         * hasAmount.
         */
        val extrasItems = mutableListOf<ItemModel>()

        /**
         * A room total that fails hasAmount produces no row, rather than a row showing a zero
         * value.
         */
        if (totals.roomTotal.hasAmount) {
            extrasItems.add(
                SummaryItem(
                    SummaryItem.SummaryItemData(
                        label = res.getString(R.string.payment_summary_room_total),
                        value = CurrencyFormatter.format(
                            data.totals.roomTotal.amountOf(),
                            data.currency,
                            currencyDecorator = CurrencyDecorator.NOTHING
                        )
                    )
                )
            )
        }

        if (totals.extraPersonTotal.hasAmount) {
            extrasItems.add(
                SummaryItem(
                    SummaryItem.SummaryItemData(
                        label = res.getString(R.string.payment_summary_extra_person_total),
                        value = CurrencyFormatter.format(
                            data.totals.extraPersonTotal.amountOf(),
                            data.currency,
                            currencyDecorator = CurrencyDecorator.NOTHING
                        )
                    )
                )
            )
        }

        if (totals.extras.hasAmount) {
            extrasItems.add(
                SummaryItem(
                    SummaryItem.SummaryItemData(
                        label = res.getString(R.string.payment_summary_extras),
                        value = CurrencyFormatter.format(
                            data.totals.extras.amountOf(),
                            data.currency,
                            currencyDecorator = CurrencyDecorator.NOTHING
                        )
                    )
                )
            )
        }

        /**
         * Discount rows get a literal "-" prepended to the formatted amount. For example, if the
         * formatter returns 10.00, the row reads -10.00, whatever sign the stored amount has.
         */
        if (totals.discount.hasAmount) {
            extrasItems.add(
                SummaryItem(
                    SummaryItem.SummaryItemData(
                        label = res.getString(R.string.payment_summary_discount),
                        value = "-" + CurrencyFormatter.format(
                            data.totals.discount.amountOf(),
                            data.currency,
                            currencyDecorator = CurrencyDecorator.NOTHING
                        )
                    )
                )
            )
        }

        /**
         * The breakdown goes first with no divider in front of it, so the card never starts with a
         * divider.
         */
        summaryItems.addAll(extrasItems)

        /**
         * Other charges section: credit card surcharges and service charge, each shown only when
         * hasAmount holds.
         */
        val otherChargesItems = mutableListOf<ItemModel>()
        if (totals.creditCardSurcharges.hasAmount) {
            otherChargesItems.add(
                SummaryItem(
                    SummaryItem.SummaryItemData(
                        label = res.getString(R.string.payment_summary_credit_card_surcharges),
                        value = CurrencyFormatter.format(
                            data.totals.creditCardSurcharges.amountOf(),
                            data.currency,
                            currencyDecorator = CurrencyDecorator.NOTHING
                        )
                    )
                )
            )
        }
        /**
         * The service charge label is a formatted string resource. The charge percentage, run
         * through formatPercentage and toString, fills its placeholder.
         */
        if (totals.serviceCharge.hasAmount) {
            otherChargesItems.add(
                SummaryItem(
                    SummaryItem.SummaryItemData(
                        label = res.getString(
                            R.string.payment_summary_service_charge,
                            totals.serviceChargePercentage.toBigDecimal()
                                .formatPercentage().toString()
                        ),
                        value = CurrencyFormatter.format(
                            data.totals.serviceCharge.amountOf(),
                            data.currency,
                            currencyDecorator = CurrencyDecorator.NOTHING
                        )
                    )
                )
            )
        }

        /**
         * A divider and space go in only when rows exist both before and after. With no breakdown
         * rows but two other charges, no divider is added here. With breakdown rows and no other
         * charges, none is added either, so the following divider check still sees just one gap.
         */
        if (summaryItems.isNotEmpty() && otherChargesItems.isNotEmpty()) {
            summaryItems.addAll(
                listOf(
                    DividerItem(
                        "other_charges_summary_section",
                        "medium"
                    ),
                    SpaceItem("other_charges_summary_section", "medium")
                )
            )
        }
        /**
         * Added after the divider so the divider sits between the two sections.
         */
        summaryItems.addAll(otherChargesItems)

        /**
         * Tax section: one row per fixed tax, then one per percentage tax, each in its list's own
         * order and with no hasAmount filter.
         */
        val taxItems = mutableListOf<ItemModel>()

        /**
         * map is used only for its side effect of adding rows; the list it returns is discarded.
         * Every fixed tax gets a row labelled with its name and valued at adultTotal.
         */
        data.fixedTaxes.map {
            taxItems.add(
                SummaryItem(
                    SummaryItem.SummaryItemData(
                        label = it.name,
                        value = CurrencyFormatter.format(
                            it.adultTotal.amountOf(),
                            data.currency,
                            currencyDecorator = CurrencyDecorator.NOTHING
                        )
                    )
                )
            )
        }
        /**
         * Percentage tax labels append the formatted percent in parentheses after the name. A tax
         * named City tax gets the label City tax, then a space, then the percentage in brackets.
         * The row value is still adultTotal.
         */
        data.percentageTaxes.map {
            taxItems.add(
                SummaryItem(
                    SummaryItem.SummaryItemData(
                        label = it.name + " (" + it.percent.toBigDecimal()
                            .formatPercentage() + ")",
                        value = CurrencyFormatter.format(
                            it.adultTotal.amountOf(),
                            data.currency,
                            currencyDecorator = CurrencyDecorator.NOTHING
                        )
                    )
                )
            )
        }

        /**
         * Same rule as the other-charges divider: it appears only when earlier sections produced
         * rows and at least one tax exists.
         */
        if (summaryItems.isNotEmpty() && taxItems.isNotEmpty()) {
            summaryItems.addAll(
                listOf(
                    DividerItem(
                        "taxes_summary_section",
                        "medium"
                    ),
                    SpaceItem("taxes_summary_section", "medium")
                )
            )
        }
        summaryItems.addAll(taxItems)

        /**
         * Totals section. Unlike the rows above, its amounts use the formatter's default
         * decorator, not CurrencyDecorator.NOTHING.
         */
        val totalsItems = mutableListOf<ItemModel>()

        /**
         * Total and outstanding are the only bold rows, and the total always appears, even when
         * its amount is zero.
         */
        totalsItems.add(
            SummaryItem(
                SummaryItem.SummaryItemData(
                    label = res.getString(R.string.payment_summary_total),
                    value = CurrencyFormatter.format(
                        data.totals.totals.amountOf(),
                        data.currency
                    ),
                    boldTextLabel = true,
                    boldTextValue = true
                )
            )
        )
        totalsItems.add(
            SummaryItem(
                SummaryItem.SummaryItemData(
                    label = res.getString(R.string.payment_summary_total_received),
                    value = CurrencyFormatter.format(
                        data.totals.totalReceived.amountOf(),
                        data.currency
                    )
                )
            )
        )

        /**
         * compareTo ignores scale, so 0.00 and 0 both count as zero and hide the refunded row. Any
         * negative or positive refund shows it. equals further down uses != on this field, so 0
         * and 0.00 still make two items unequal.
         */
        if (data.totalRefundedAmount.compareTo(BigDecimal.ZERO) != 0) {
            totalsItems.add(
                SummaryItem(
                    SummaryItem.SummaryItemData(
                        label = res.getString(R.string.payment_summary_total_refunded),
                        value = CurrencyFormatter.format(
                            data.totalRefundedAmount.amountOf(),
                            data.currency
                        )
                    )
                )
            )
        }

        /**
         * Outstanding always appears, in bold with its own text colour for both label and value.
         */
        totalsItems.add(
            SummaryItem(
                SummaryItem.SummaryItemData(
                    label = res.getString(R.string.payment_summary_outstanding),
                    value = CurrencyFormatter.format(
                        data.totals.outstanding.amountOf(),
                        data.currency
                    ),
                    boldTextLabel = true,
                    boldTextValue = true,
                    labelColor = R.color.payment_summary_outstanding_text_color,
                    valueColor = R.color.payment_summary_outstanding_text_color
                )
            )
        )

        /**
         * totalsItems always holds at least three rows, so this effectively depends only on
         * whether any earlier section produced rows. If none did, the totals appear with no
         * divider above them.
         */
        if (summaryItems.isNotEmpty() && totalsItems.isNotEmpty()) {
            summaryItems.addAll(
                listOf(
                    DividerItem(
                        "totals_summary_section",
                        "medium"
                    ),
                    SpaceItem("totals_summary_section", "medium")
                )
            )
        }
        summaryItems.addAll(totalsItems)

        /**
         * Visibility follows showTakePaymentButton, with View.GONE passed to the visibility
         * helper.
         */
        btnTakePayment.apply {
            setVisible(
                View.GONE,
                isVisible = data.showTakePaymentButton
            )
            // The provider is called when the click happens, not at bind time. If it returns null
            // or something that is not a PaymentSummaryListener, the safe cast yields null and the
            // click does nothing.
            setDebouncedClickListener {
                (onClickListenerProvider() as? PaymentSummaryListener)?.onTakePaymentClicked()
            }
        }
        /**
         * Shown according to paymentsHistoryEnabled; the same late lookup and safe cast apply to
         * this click.
         */
        btnPaymentsAndRefunds.apply {
            setVisible(
                View.GONE,
                isVisible = data.paymentsHistoryEnabled
            )
            setDebouncedClickListener {
                (onClickListenerProvider() as? PaymentSummaryListener)?.onPaymentsAndRefundsClicked()
            }
        }
        /**
         * The one point where rows reach the nested list. Because the adapter was created on this
         * bind, the diff always starts from an empty list.
         */
        adapter.applyDiff(summaryItems)
    }

    /**
     * Equality covers the base item plus all seven PaymentSummaryData fields, currency included. Any field
     * added here must also be folded into hashCode so that equal items keep equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        // Same instance is equal without checking any fields.
        if (this === other) {
            return true
        }
        // The smart cast after this check lets the lines below read other.data directly.
        if (other !is ReservationDetailsPaymentSummaryItem) {
            return false
        }
        // The base item comparison runs first, so a mismatch there short-circuits the data checks.
        if (!super.equals(other)) {
            return false
        }
        if (data.fixedTaxes != other.data.fixedTaxes) {
            return false
        }
        if (data.percentageTaxes != other.data.percentageTaxes) {
            return false
        }
        if (data.totals != other.data.totals) {
            return false
        }
        if (data.showTakePaymentButton != other.data.showTakePaymentButton) {
            return false
        }
        // This uses BigDecimal.equals, which compares scale, so 5.0 and 5.00 make the items
        // unequal even though both display the same refund.
        if (data.totalRefundedAmount != other.data.totalRefundedAmount) {
            return false
        }
        if (data.paymentsHistoryEnabled != other.data.paymentsHistoryEnabled) {
            return false
        }
        if (data.currency != other.data.currency) {
            return false
        }
        return true
    }

    /**
     * Combines the base hash with each data field using the 31 multiplier, in the same field order
     * as equals. Changing the order changes the value but keeps equal items hashing equally.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.fixedTaxes.hashCode()
        result = 31 * result + data.percentageTaxes.hashCode()
        result = 31 * result + data.totals.hashCode()
        result = 31 * result + data.showTakePaymentButton.hashCode()
        result = 31 * result + data.totalRefundedAmount.hashCode()
        result = 31 * result + data.paymentsHistoryEnabled.hashCode()
        result = 31 * result + data.currency.hashCode()
        return result
    }

    /**
     * Implemented by whatever the click listener provider hands out. The card calls
     * onTakePaymentClicked from the take-payment button and onPaymentsAndRefundsClicked from the
     * payments and refunds button.
     */
    interface PaymentSummaryListener {
        fun onTakePaymentClicked()
        fun onPaymentsAndRefundsClicked()
    }

    /**
     * Builds the breakdown rows from the given charges with the same labels, filters and discount
     * sign as bind, then passes the list, possibly empty, to the callback. The currency always
     * comes from this item's data, not from the charges argument.
     */
    private fun transformExtrasSummarySection(
        charges: ChargesBreakdown,
        res: Resources,
        items: (items: List<ItemModel>) -> Unit
    ) {
        val extrasItems = mutableListOf<ItemModel>()
        if (charges.roomTotal.hasAmount) {
            extrasItems.add(
                SummaryItem(
                    SummaryItem.SummaryItemData(
                        label = res.getString(R.string.payment_summary_room_total),
                        value = CurrencyFormatter.format(
                            charges.roomTotal.amountOf(),
                            data.currency,
                            currencyDecorator = CurrencyDecorator.NOTHING
                        )
                    )
                )
            )
        }

        if (charges.extraPersonTotal.hasAmount) {
            extrasItems.add(
                SummaryItem(
                    SummaryItem.SummaryItemData(
                        label = res.getString(R.string.payment_summary_extra_person_total),
                        value = CurrencyFormatter.format(
                            charges.extraPersonTotal.amountOf(),
                            data.currency,
                            currencyDecorator = CurrencyDecorator.NOTHING
                        )
                    )
                )
            )
        }

        if (charges.extras.hasAmount) {
            extrasItems.add(
                SummaryItem(
                    SummaryItem.SummaryItemData(
                        label = res.getString(R.string.payment_summary_extras),
                        value = CurrencyFormatter.format(
                            charges.extras.amountOf(),
                            data.currency,
                            currencyDecorator = CurrencyDecorator.NOTHING
                        )
                    )
                )
            )
        }

        if (charges.discount.hasAmount) {
            extrasItems.add(
                SummaryItem(
                    SummaryItem.SummaryItemData(
                        label = res.getString(R.string.payment_summary_discount),
                        value = "-" + CurrencyFormatter.format(
                            charges.discount.amountOf(),
                            data.currency,
                            currencyDecorator = CurrencyDecorator.NOTHING
                        )
                    )
                )
            )
        }

        // The callback receives the list even when no charge passed hasAmount.
        items(extrasItems)
    }

    /**
     * Builds the credit card surcharge and service charge rows with the same hasAmount filters as
     * bind. The service charge percentage fills the label's placeholder, and the list goes to the
     * callback.
     */
    private fun transformOtherChargesSummarySection(
        charges: ChargesBreakdown,
        res: Resources,
        items: (items: List<ItemModel>) -> Unit
    ) {
        val otherChargesItems = mutableListOf<ItemModel>()
        if (charges.creditCardSurcharges.hasAmount) {
            otherChargesItems.add(
                SummaryItem(
                    SummaryItem.SummaryItemData(
                        label = res.getString(R.string.payment_summary_credit_card_surcharges),
                        value = CurrencyFormatter.format(
                            charges.creditCardSurcharges.amountOf(),
                            data.currency,
                            currencyDecorator = CurrencyDecorator.NOTHING
                        )
                    )
                )
            )
        }
        if (charges.serviceCharge.hasAmount) {
            otherChargesItems.add(
                SummaryItem(
                    SummaryItem.SummaryItemData(
                        label = res.getString(
                            R.string.payment_summary_service_charge,
                            charges.serviceChargePercentage.toBigDecimal()
                                .formatPercentage().toString()
                        ),
                        value = CurrencyFormatter.format(
                            charges.serviceCharge.amountOf(),
                            data.currency,
                            currencyDecorator = CurrencyDecorator.NOTHING
                        )
                    )
                )
            )
        }
        items(otherChargesItems)
    }

    /**
     * Builds one row per fixed tax and then per percentage tax from the given summary. Values come
     * from adultTotal, with no amount filter, while the currency is read from this item's data,
     * not from summary.
     */
    private fun transformTaxesSummarySection(
        summary: PaymentSummaryData,
        items: (items: List<ItemModel>) -> Unit
    ) {
        val taxItems = mutableListOf<ItemModel>()

        summary.fixedTaxes.map {
            taxItems.add(
                SummaryItem(
                    SummaryItem.SummaryItemData(
                        label = it.name,
                        value = CurrencyFormatter.format(
                            it.adultTotal.amountOf(),
                            data.currency,
                            currencyDecorator = CurrencyDecorator.NOTHING
                        )
                    )
                )
            )
        }
        summary.percentageTaxes.map {
            taxItems.add(
                SummaryItem(
                    SummaryItem.SummaryItemData(
                        label = it.name + " (" + it.percent.toBigDecimal()
                            .formatPercentage() + ")",
                        value = CurrencyFormatter.format(
                            it.adultTotal.amountOf(),
                            data.currency,
                            currencyDecorator = CurrencyDecorator.NOTHING
                        )
                    )
                )
            )
        }

        // An empty tax list yields an empty callback call, not a skipped one.
        items(taxItems)
    }

    /**
     * Builds the totals rows: total, received, refunded only when nonzero by compareTo, and
     * outstanding. Amounts come from the charges argument, while the refunded amount and the
     * currency are taken from this item's data.
     */
    private fun transformTotalsSummarySection(
        charges: ChargesBreakdown,
        res: Resources,
        items: (items: List<ItemModel>) -> Unit
    ) {
        val totalsItems = mutableListOf<ItemModel>()

        totalsItems.add(
            SummaryItem(
                SummaryItem.SummaryItemData(
                    label = res.getString(R.string.payment_summary_total),
                    value = CurrencyFormatter.format(
                        charges.totals.amountOf(),
                        data.currency
                    ),
                    boldTextLabel = true,
                    boldTextValue = true
                )
            )
        )
        totalsItems.add(
            SummaryItem(
                SummaryItem.SummaryItemData(
                    label = res.getString(R.string.payment_summary_total_received),
                    value = CurrencyFormatter.format(
                        charges.totalReceived.amountOf(),
                        data.currency
                    )
                )
            )
        )

        // As in bind, a refunded amount of 0.00 compares as zero and leaves the row out.
        if (data.totalRefundedAmount.compareTo(BigDecimal.ZERO) != 0) {
            totalsItems.add(
                SummaryItem(
                    SummaryItem.SummaryItemData(
                        label = res.getString(R.string.payment_summary_total_refunded),
                        value = CurrencyFormatter.format(
                            data.totalRefundedAmount.amountOf(),
                            data.currency
                        )
                    )
                )
            )
        }

        totalsItems.add(
            SummaryItem(
                SummaryItem.SummaryItemData(
                    label = res.getString(R.string.payment_summary_outstanding),
                    value = CurrencyFormatter.format(
                        charges.outstanding.amountOf(),
                        data.currency
                    ),
                    boldTextLabel = true,
                    boldTextValue = true,
                    labelColor = R.color.payment_summary_outstanding_text_color,
                    valueColor = R.color.payment_summary_outstanding_text_color
                )
            )
        )

        // The list always holds three or four rows, so the callback never receives an empty totals
        // section.
        items(totalsItems)
    }
}
