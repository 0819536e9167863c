/*
 * Renders a list row that asks the user to add a guest address or buyer VAT details section,
 * picked by sectionType. Binding sets the row text and the optional label from that type, and a
 * row click calls the matching SectionActionListener method. The item id, equals and hashCode all
 * build on sectionType, so two items of the same type count as the same row.
 */
package com.torvino.reservation.forms.item

import android.view.View
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.ui.helpers.setVisible
import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.reservation.databinding.FormsAddNewSectionListItemBinding

/**
 * The id hashes one joined string, for example "AddNewSectionDetailsItemBUYER_VAT_DETAILS", so
 * each type keeps a fixed id across rebinds.
 */
class AddNewSectionDetailsItem(val sectionType: SectionType) :
    ItemModel(
        layoutId = R.layout.forms_add_new_section_list_item,
        itemId = ("AddNewSectionDetailsItem" + sectionType.name).hashCode().toLong()
    ) {

    /**
     * The when expressions that set the text and the label must cover every constant, so a new one
     * has to be handled there.
     */
    enum class SectionType {
        GUEST_ADDRESS_DETAILS,
        BUYER_VAT_DETAILS,
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val binding = FormsAddNewSectionListItemBinding.bind(viewHolder.itemView)

        val resources = viewHolder.itemView.resources
        binding.tvAddSection.text = when (sectionType) {
            SectionType.GUEST_ADDRESS_DETAILS -> resources.getString(R.string.create_reservation_forms_add_guest_address)
            SectionType.BUYER_VAT_DETAILS -> resources.getString(R.string.create_reservation_forms_add_buyer_vat_details)
        }

        // The "optional" label is only shown for the guest address section
        binding.tvOptional.setVisible(
            View.GONE,
            when (sectionType) {
                SectionType.GUEST_ADDRESS_DETAILS -> true
                SectionType.BUYER_VAT_DETAILS -> false
            }
        )


        // The provider is called on each click, not at bind time. The safe cast means a null or
        // non-matching listener makes the click do nothing.
        viewHolder.itemView.setOnClickListener {
            when (sectionType) {
                SectionType.GUEST_ADDRESS_DETAILS -> (onClickListenerProvider.invoke() as? SectionActionListener)?.onAddGuestAddress()
                SectionType.BUYER_VAT_DETAILS -> (onClickListenerProvider.invoke() as? SectionActionListener)?.onAddBuyerVatDetails()
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as AddNewSectionDetailsItem

        return sectionType == other.sectionType
    }

    /**
     * Combines the same two parts that equals compares, so equal items get equal hashes.
     */
    override fun hashCode(): Int {
        return super.hashCode() * 31 + sectionType.hashCode()
    }

    interface SectionActionListener {
        fun onAddGuestAddress()
        fun onAddBuyerVatDetails()
    }
}
