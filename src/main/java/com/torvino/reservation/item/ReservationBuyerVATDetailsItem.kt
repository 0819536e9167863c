/*
 * Binds a BuyerDetails record into a card in a list: each bind looks up every group and text view
 * of the layout, throwing if one is absent, then uses the blankness of each value to set the
 * visibility of its group, shows the buyer type as a string resource, and writes the four values
 * into their text views. Equality and hashing both combine the parent's state with data, so the
 * two stay consistent.
 */
package com.torvino.reservation.item

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.google.android.material.card.MaterialCardView
import com.torvino.littlehotelier.reservation.R
import com.torvino.repository.reservation.model.BuyerDetails
import app.ui.helpers.setVisible
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.draft2.BuyerType
import androidx.viewbinding.ViewBindings

/**
 * The itemId is the hash of the class's simple name, so every instance gets the same id and
 * instances differ only through data in equals.
 */
class ReservationBuyerVATDetailsItem(val data: BuyerDetails) :
    ItemModel(
        itemId = ReservationBuyerVATDetailsItem::class.java.simpleName.hashCode().toLong(),
        layoutId = R.layout.item_reservation_buyer_vat_details
    ) {

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val itemView = viewHolder.itemView
        // The cast throws ClassCastException if the layout root is not a MaterialCardView;
        // afterwards itemView is smart-cast for the rest of the method.
        itemView as MaterialCardView

        // fails on the first view of the layout that cannot be found
        fun missingView(id: Int): Nothing {
            val resourceName = itemView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        val grpBuyerDetailsFiscalCode =
            ViewBindings.findChildViewById<Group>(itemView, R.id.grp_buyer_details_fiscal_code)
                ?: missingView(R.id.grp_buyer_details_fiscal_code)
        val grpBuyerDetailsPecEmail =
            ViewBindings.findChildViewById<Group>(itemView, R.id.grp_buyer_details_pec_email)
                ?: missingView(R.id.grp_buyer_details_pec_email)
        val grpBuyerDetailsRecipientCode =
            ViewBindings.findChildViewById<Group>(itemView, R.id.grp_buyer_details_recipient_code)
                ?: missingView(R.id.grp_buyer_details_recipient_code)
        val grpBuyerDetailsVatNumber =
            ViewBindings.findChildViewById<Group>(itemView, R.id.grp_buyer_details_vat_number)
                ?: missingView(R.id.grp_buyer_details_vat_number)
        val tvBuyerDetailsFiscalCode =
            ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_buyer_details_fiscal_code)
                ?: missingView(R.id.tv_buyer_details_fiscal_code)
        // Label views are looked up only to check that they exist; the result is discarded, so a
        // layout missing any label still fails the bind.
        ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_buyer_details_fiscal_code_label)
            ?: missingView(R.id.tv_buyer_details_fiscal_code_label)
        val tvBuyerDetailsPecEmail =
            ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_buyer_details_pec_email)
                ?: missingView(R.id.tv_buyer_details_pec_email)
        ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_buyer_details_pec_email_label)
            ?: missingView(R.id.tv_buyer_details_pec_email_label)
        val tvBuyerDetailsRecipientCode =
            ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_buyer_details_recipient_code)
                ?: missingView(R.id.tv_buyer_details_recipient_code)
        ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_buyer_details_recipient_code_label)
            ?: missingView(R.id.tv_buyer_details_recipient_code_label)
        val tvBuyerDetailsVatNumber =
            ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_buyer_details_vat_number)
                ?: missingView(R.id.tv_buyer_details_vat_number)
        ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_buyer_details_vat_number_label)
            ?: missingView(R.id.tv_buyer_details_vat_number_label)
        val tvBuyerType =
            ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_buyer_type)
                ?: missingView(R.id.tv_buyer_type)

        // Each group's visibility call is given whether its value is non-blank; a vatNumber of
        // null, "" or "  " gives false, while "IT123" gives true.
        grpBuyerDetailsVatNumber.setVisible(View.GONE, !data.vatNumber.isNullOrBlank())
        grpBuyerDetailsFiscalCode.setVisible(
            View.GONE,
            !data.fiscalCode.isNullOrBlank()
        )
        grpBuyerDetailsRecipientCode.setVisible(
            View.GONE,
            !data.recipientCode.isNullOrBlank()
        )
        grpBuyerDetailsPecEmail.setVisible(
            View.GONE,
            !data.pecEmail.isNullOrBlank()
        )
        // When buyerType is null, this block is skipped and tvBuyerType keeps whatever text it
        // already had.
        data.buyerType?.let { buyerType ->
            val resources = viewHolder.itemView.resources
            // Used as a value, this when must cover every BuyerType, so adding a constant needs a
            // new branch here.
            val stringResource = when (buyerType) {
                BuyerType.ORGANISATION -> com.torvino.littlehotelier.R.string.buyer_type_organisation
                BuyerType.INDIVIDUAL -> com.torvino.littlehotelier.R.string.buyer_type_individual
            }
            tvBuyerType.setText(resources.getString(stringResource))
        }
        // Values are written even when their group's visibility was set from a blank value; a null
        // value leaves the text view empty.
        tvBuyerDetailsVatNumber.setText(data.vatNumber)
        tvBuyerDetailsFiscalCode.setText(data.fiscalCode)
        tvBuyerDetailsPecEmail.setText(data.pecEmail)
        tvBuyerDetailsRecipientCode.setText(data.recipientCode)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // sanity check, so it doesn't compare incompatible types
        if (other !is ReservationBuyerVATDetailsItem) return false

        // the parent class's properties must match as well
        if (!super.equals(other)) return false

        // data is the item's only own state, so two items with equal parent state are equal
        // exactly when their data is equal.
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        // This mixes the same two parts as equals, so equal items hash alike; for example, a
        // parent hash of 7 and a data hash of 3 give 31 * 7 + 3 = 220.
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }
}
