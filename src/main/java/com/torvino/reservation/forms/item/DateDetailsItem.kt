/*
 * Shows a row with the reservation's check-in and check-out date strings and an edit button.
 * Binding fills both text views. The button looks up the host's DateDetailsListener through the
 * click listener provider when it is tapped. The item id, equals and hashCode all include both
 * dates, so changing either date makes the item unequal to its earlier version.
 */
package com.torvino.reservation.forms.item

import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.reservation.databinding.FormsDateDetailsListItemBinding
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder

/**
 * The id hashes one string made of the class name, the check-in date and the check-out date joined
 * in that order.
 */
class DateDetailsItem(val checkInDate: String, val checkOutDate: String) :
    ItemModel(
        layoutId = R.layout.forms_date_details_list_item,
        itemId = ("DateDetailsItem" + checkInDate + checkOutDate).hashCode().toLong()
    ) {

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val binding = FormsDateDetailsListItemBinding.bind(viewHolder.itemView)

        if (checkInDate != null && checkOutDate != null) {
            binding.tvReservationDetailsCheckInDate.text = checkInDate
            binding.tvReservationDetailsCheckOutDate.text = checkOutDate

            // If the provider returns null or something that is not a DateDetailsListener, the
            // safe cast makes the tap do nothing.
            binding.btnEditDates.setOnClickListener {
                (onClickListenerProvider.invoke() as? DateDetailsListener)?.onEditDatesClicked()
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as DateDetailsItem

        if (checkInDate != other.checkInDate) return false
        if (checkOutDate != other.checkOutDate) return false

        return true
    }

    /**
     * Folds in the base hash and then each date with the usual multiplier of 31, over the same
     * fields that equals checks.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + checkInDate.hashCode()
        result = 31 * result + checkOutDate.hashCode()
        return result
    }

    interface DateDetailsListener {
        fun onEditDatesClicked()
    }
}
