/*
 * Shows a total that has already been formatted as text in a one-value list row. The constructor
 * hashes that text into the row id. Binding confirms that both the label and the value views
 * exist, then writes the text into the value view.
 */
package com.torvino.reservation.forms.item

import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvino.littlehotelier.reservation.R
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder

/**
 * Because the id comes from the text, a different total string gives a different row id.
 */
internal class TotalReservationAmountItem(
        val totalReservationAmount: String
) : ItemModel(
        itemId = "TotalReservationAmountItem$totalReservationAmount".hashCode().toLong(),
        layoutId = R.layout.forms_total_reservation_amount_list_item
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        if (!super.equals(other)) return false

        other as TotalReservationAmountItem

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + totalReservationAmount.hashCode()
        return result
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int, onClickListenerProvider: () -> ClickListener?) {
        val itemView = viewHolder.itemView

        // Every view of the layout has to be present, otherwise binding fails
        fun requireView(id: Int): View = ViewBindings.findChildViewById<android.view.View>(itemView, id) as View?
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))

        // The label view is fetched only to confirm it exists, and its text is left as the layout
        // sets it.
        requireView(R.id.tv_total_reservation_amount_text) as TextView
        val tvTotalReservationAmountValue = requireView(R.id.tv_total_reservation_amount_value) as TextView

        // The root has to be a ConstraintLayout, or the cast throws ClassCastException.
        with(itemView as ConstraintLayout) {
            tvTotalReservationAmountValue.apply {
                text = totalReservationAmount
            }
        }
    }
}
