/*
 * Shows one room of a reservation as a single line of text with an icon, styled differently for
 * allocated and unallocated rooms. The list id is hashed from `data.position`, so the id follows
 * the slot in the list and not the room. Equality and hashing include the base item and `data`,
 * and binding only reads `data.room`; this row sets no click handling.
 */
package com.torvino.reservation.item

import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.reservation.databinding.ListItemReservationRoomBinding
import com.torvino.repository.reservation.model.Room

class ReservationRoomListItem(val data: Data) :
    ItemModel("ReservationRoomListItem${data.position}".hashCode().toLong(), layoutId = R.layout.list_item_reservation_room) {

    /**
     * `position` feeds the item id; it is also part of `data`, so moving a room changes equality.
     */
    data class Data(val room: Room, val position: Int)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReservationRoomListItem) return false
        if (!super.equals(other)) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        with(ListItemReservationRoomBinding.bind(viewHolder.itemView)) {

            val text = StringBuilder()

            // The label is either the localized unallocated text or the room number, followed by
            // the type in brackets, for example "101 (Double)".
            data.room.let { room ->
                if (room.isUnallocated) {
                    with(text) {
                        append(viewHolder.itemView.resources.getString(R.string.unallocated_reservation))
                        append(" ")
                        append("(")
                        append(room.roomTypeName)
                        append(")")
                    }
                    // Unallocated rooms get their own text color and icon; both are reset on every
                    // bind, so a recycled view does not keep the other style.
                    tvRoomInfo.setTextColor(viewHolder.itemView.resources.getColor(R.color.unallocated_room_color))
                    ivRoomInfo.setImageDrawable(viewHolder.itemView.resources.getDrawable(R.drawable.ic_room_unallocated))
                } else {
                    with(text) {
                        append(room.roomNumber)
                        append(" ")
                        append("(")
                        append(room.roomTypeName)
                        append(")")
                    }
                    // Allocated rooms switch to the allocated color and the standard room icon.
                    tvRoomInfo.setTextColor(viewHolder.itemView.resources.getColor(R.color.allocated_room_color))
                    ivRoomInfo.setImageDrawable(viewHolder.itemView.resources.getDrawable(R.drawable.ic_room_24))
                }
                // The text is assigned once, after either branch has built it.
                tvRoomInfo.text = text.toString()
            }
        }
    }
}
