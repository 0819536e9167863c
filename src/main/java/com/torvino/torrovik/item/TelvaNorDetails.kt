/*
 * List row that shows a room number with start and end date strings. Its edit button passes both
 * strings to the click provider when it implements EditDateListener.
 */
package com.torvino.torrovik.item

import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import com.torvino.littlehotelier.torrovik.R
import com.torvino.torrovik.databinding.ItemTelvaNorDateBinding

class TelvaNorDetails(
    val data: Data,
) : ItemModel(itemId = "TelvaNorDetails${data.roomNumber}${data.startDate}${data.endDate}".hashCode().toLong(), layoutId = R.layout.item_room_closure_date) {

    data class Data(val startDate: String, val endDate: String, val roomNumber: String?)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TelvaNorDetails) return false
        if (!super.equals(other)) return false
        return true
    }

    /**
     * Delegates to ItemModel, matching equals, which adds only a type check.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        ItemTelvaNorDateBinding.bind(viewHolder.itemView).apply {
            // A null roomNumber leaves the room name text empty.
            txtRoomName.text = data.roomNumber
            txtTelvaNorStartDate.text = data.startDate
            txtTelvaNorEndDate.text = data.endDate
            // Unlike the closure CTA buttons this click is not debounced, and the listener is
            // looked up on each click.
            btnEditDate.setOnClickListener {
                (onClickListenerProvider() as? EditDateListener)?.onDateClicked(data.startDate, data.endDate)
            }
        }
    }

    interface EditDateListener {
        fun onDateClicked(startDate: String, endDate: String)
    }
}
