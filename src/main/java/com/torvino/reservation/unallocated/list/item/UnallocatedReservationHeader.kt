/*
 * Renders a section header row showing a title and a count in brackets. Its id and equality are
 * defined so that a list diff can tell rows apart and notice when their content changes.
 */
package com.torvino.reservation.unallocated.list.item

import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.reservation.databinding.ListItemUnallocatedReservationHeaderBinding
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder

/**
 * The id hashes the prefix plus the title. Headers with the same title share an id, and a header
 * whose count changes keeps its id, so only equals notices the change.
 */
class UnallocatedReservationHeader(val data: Data) :
    ItemModel(
        itemId = "UnallocatedReservationHeader${data.title}".hashCode().toLong(),
        layoutId = R.layout.list_item_unallocated_reservation_header
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnallocatedReservationHeader) return false
        if (!super.equals(other)) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        return super.hashCode() * 31 + data.hashCode()
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int, onClickListenerProvider: () -> ClickListener?) {
        val binding = ListItemUnallocatedReservationHeaderBinding.bind(viewHolder.itemView)

        binding.txtTitle.text = data.title
        // A count of 3 is shown as "(3)".
        binding.txtTitle2.text = "(${data.count})"
    }

    data class Data(val title: String, val count: Int)
}
