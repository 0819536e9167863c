/*
 * Binds one room type row in the room picker, showing its name, its first photo and an
 * availability line. The text, colour and status of that line depend on the RoomTypeAvailability
 * data. A tap reports the room type and the status worked out at bind time to whichever
 * OnRoomTypeClickListener the provider returns at that moment. Equality covers the base ItemModel
 * fields plus data, so list diffing sees a change whenever the availability data changes.
 */
package com.torvino.reservation.roomspicker.item

import app.filter.AvailabilityStatus
import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.reservation.databinding.AvailableRoomTypeListItemBinding
import com.torvino.repository.property.model.PropertyRoomType
import app.ui.helpers.loadThumbnail
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.reservation3.RoomTypeAvailability
import com.torvino.littlehotelier.R as CoreR

class AvailableRoomTypePickerItem(
    val data: RoomTypeAvailability
) : ItemModel(
    itemId = (ItemModel.Companion.javaClass.simpleName + data.roomType.uuid).hashCode().toLong(),
    layoutId = R.layout.available_room_type_list_item
) {
    interface OnRoomTypeClickListener {
        fun onRoomTypeClick(roomType: PropertyRoomType, availabilityType: AvailabilityStatus)
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        viewHolder.itemView.run {
            val binding = AvailableRoomTypeListItemBinding.bind(this)
            val availabilityStatus: AvailabilityStatus

            binding.tvAvailableRoomType.text = data.roomType.name

            // The cases are checked in order and the first match wins. Any fully available room
            // gives FULLY_AVAILABLE with that count, so 2 of 5 rooms shows 2 and 5. Otherwise a
            // positive partial count gives PARTIALLY_AVAILABLE, and anything else gives
            // NOT_AVAILABLE.
            if (data.fullyAvailableRooms.isNotEmpty()) {
                availabilityStatus = AvailabilityStatus.FULLY_AVAILABLE
                binding.tvAvailableRooms.text = this.resources.getString(
                    R.string.rooms_picker_available_rooms_count,
                    data.fullyAvailableRooms.size.toString(),
                    data.totalRooms.toString()
                )
                binding.tvAvailableRooms.setTextColor(
                    this.resources.getColor(
                        CoreR.color.rooms_picker_rooms_available_text_color
                    )
                )
            } else if (data.partiallyAvailableRooms > 0) {
                availabilityStatus = AvailabilityStatus.PARTIALLY_AVAILABLE
                binding.tvAvailableRooms.text = this.resources.getString(
                    R.string.rooms_picker_partially_available_rooms_count,
                    data.partiallyAvailableRooms.toString(),
                    data.totalRooms.toString()
                )
                binding.tvAvailableRooms.setTextColor(
                    this.resources.getColor(
                        CoreR
                            .color.rooms_picker_partially_available
                    )
                )
            } else {
                availabilityStatus = AvailabilityStatus.NOT_AVAILABLE
                binding.tvAvailableRooms.text = this.resources.getString(
                    R.string.rooms_picker_available_rooms_count,
                    data.notFullyBookedRooms.toString(),
                    data.totalRooms.toString()
                )
                binding.tvAvailableRooms.setTextColor(
                    this.resources.getColor(
                        CoreR
                            .color.rooms_picker_not_available
                    )
                )
            }

            binding.ivAvailableRoomPhoto.loadThumbnail(
                data.roomType.roomPhotos.firstOrNull()?.thumbnail ?: ""
            )

            this.setOnClickListener {
                // The listener is looked up on each tap, so if the provider returns null or an
                // object of another type, the tap does nothing.
                val clickListener = onClickListenerProvider() as? OnRoomTypeClickListener
                clickListener?.onRoomTypeClick(data.roomType, availabilityStatus)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvailableRoomTypePickerItem) return false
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
