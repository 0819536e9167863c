/*
 * Binds a reservation details section title and an optional subtitle into its generated view
 * binding. The subtitle view is shown only when the subtitle is non-null and non-empty. equals and
 * hashCode compare the whole TitleData, so any change to the text yields an unequal item.
 */
package com.torvino.reservation.item

import android.view.View

import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.reservation.databinding.ItemReservationDetailsHeaderTitleBinding

import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.ui.helpers.setVisible

/**
 * As in the header item, the list id hashes a fixed class-name string joined with data.id.
 */
class ReservationDetailsHeaderTitleItem(val data: TitleData) :
    ItemModel(
        (ItemModel.javaClass.simpleName + data.id).hashCode().toLong(),
        layoutId = R.layout.item_reservation_details_header_title
    ) {

    data class TitleData(
        val id: String,
        val title: String,
        val subtitle: String?
    )

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val itemView = viewHolder.itemView
        val binding = ItemReservationDetailsHeaderTitleBinding.bind(itemView)
        with(binding) {
            txtReservationDetailsTitle.text = data.title
            // A null or empty subtitle hides the view, and a null one also leaves the previous
            // text in place, which stays hidden.
            txtReservationDetailsSubtitle.setVisible(View.GONE, !data.subtitle.isNullOrEmpty())
            data.subtitle?.let { txtReservationDetailsSubtitle.text = it }
        }
    }

    /**
     * Equal only when the base fields and all three TitleData fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReservationDetailsHeaderTitleItem) return false
        if (!super.equals(other)) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }
}
