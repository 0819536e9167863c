/*
 * Binds one room of a reservation into a detail row: its name or an "unassigned" label, its type
 * and rate plan, its net price, its guest counts and a room-type thumbnail. The list id is the
 * hash of the companion's simple class name concatenated with `data.id`, so a null id is hashed as
 * the text "null". `onBindViewHolder` reads only `data`, and clicks reach the host only through
 * the listener from `onClickListenerProvider`. Equality and hashing combine the base item with
 * `data`, so a changed room or property gives a different item.
 */
package com.torvino.reservation.item

import android.content.Context
import android.view.View
import app.currency.Currency
import app.currency.CurrencyFormatter
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.property2.PropertyDetails
import app.ui.helpers.setVisible
import app.ui.helpers.loadThumbnail
import app.ui.helpers.setDebouncedClickListener
import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.reservation.databinding.ItemReservationDetailsRoomBinding
import com.torvino.repository.reservation.model.Room

class ReservationDetailsRoomItem(val data: RoomData) :
    ItemModel(
        (ItemModel.Companion.javaClass.simpleName + data.id).hashCode().toLong(),
        layoutId = R.layout.item_reservation_details_room
    ) {

    data class RoomData(
        val id: String?,
        val room: Room,
        val propertyDetails: PropertyDetails
    )

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        with(ItemReservationDetailsRoomBinding.bind(viewHolder.itemView)) {
            // Only an unallocated room shows the assign button, and it takes the localized
            // placeholder in place of a room number.
            if (data.room.isUnallocated) {
                btnAssignRoom.visibility = View.VISIBLE
                txtReservationDetailsRoomName.text =
                    viewHolder.itemView.resources.getString(R.string.unassigned)
            } else {
                btnAssignRoom.visibility = View.GONE
                txtReservationDetailsRoomName.text = data.room.roomNumber
            }
            // With no rate plan the type name stands alone; with one it reads as type and rate
            // joined by a slash, for example "Double / Flexible".
            txtReservationDetailsRoomDescription.text = data.room.roomRate.let {
                if (it == null) {
                    data.room.roomTypeName
                } else {
                    "${data.room.roomTypeName} / ${it.name}"
                }
            }
            // The shown price is subtotal minus discount, for example 120 minus 20 gives 100,
            // formatted with the property's currency symbol (empty when missing) and 2 decimal
            // places; the rate view's visibility follows whether totals exist.
            data.room.roomTotals?.let {
                txtReservationDetailsRoomRate.text =
                    CurrencyFormatter.format(
                        it.subtotalAmount.subtract(it.discountAmount),
                        Currency(data.propertyDetails.currencyInfo?.symbol?.toString().orEmpty(), 2)
                    )
                txtReservationDetailsRoomRate.setVisible(View.GONE, true)
            } ?: run {
                txtReservationDetailsRoomRate.setVisible(View.GONE, false)
            }
            txtReservationDetailsRoomAdult.text = data.room.numberAdults.toString()
            txtReservationDetailsRoomChild.text = data.room.numberChildren.toString()
            txtReservationDetailsRoomInfant.text = data.room.numberInfants.toString()

            // Each count picks its own color so that text and icon tint match per guest category.
            val adultColor = data.room.numberAdults.occupancyColor(viewHolder.itemView.context)
            val childColor = data.room.numberChildren.occupancyColor(viewHolder.itemView.context)
            val infantColor = data.room.numberInfants.occupancyColor(viewHolder.itemView.context)

            txtReservationDetailsRoomAdult.setTextColor(adultColor)
            ivReservationDetailsRoomAdult.setColorFilter(
                adultColor,
                android.graphics.PorterDuff.Mode.SRC_IN
            )

            txtReservationDetailsRoomChild.setTextColor(childColor)
            ivReservationDetailsRoomChild.setColorFilter(
                childColor,
                android.graphics.PorterDuff.Mode.SRC_IN
            )

            txtReservationDetailsRoomInfant.setTextColor(infantColor)
            ivReservationDetailsRoomInfant.setColorFilter(
                infantColor,
                android.graphics.PorterDuff.Mode.SRC_IN
            )

            // The thumbnail comes from the first property room type whose uuid matches the room's,
            // then its first photo; any missing step yields an empty string.
            ivReservationDetailsPhoto.loadThumbnail(
                data.propertyDetails.roomTypes.firstOrNull { data.room.roomTypeUuid == it.uuid }?.roomPhotos?.firstOrNull()?.thumbnail
                    .orEmpty(), dimensionRes = R.dimen.reservation_details_image_radius
            )
            // The tap does nothing unless the provided listener implements `RoomAssignListener`.
            btnAssignRoom.setDebouncedClickListener {
                (onClickListenerProvider() as? RoomAssignListener)?.onAssignClick()
            }
        }
    }

    // Guest counts below one are shown in a dimmed color
    private fun Int.occupancyColor(context: Context): Int {
        // Zero or negative counts get the tertiary color, and any count of one or more gets the
        // secondary variant, so 0 adults dims and 2 adults does not.
        return if (this < 1) {
            context.getColor(com.torvino.littlehotelier.R.color.text_tertiary)
        } else {
            context.getColor(com.torvino.littlehotelier.R.color.secondary_variant)
        }
    }

    /**
     * Host callback for the assign button, found by casting the provided click listener.
     */
    interface RoomAssignListener {
        fun onAssignClick()
    }

    /**
     * Two items are equal only if the base item comparison also passes and their room data match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReservationDetailsRoomItem) return false
        if (!super.equals(other)) return false

        if (data != other.data) return false

        return true
    }

    /**
     * Mixes the base hash with `data` in the same way equality does, keeping both consistent.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }
}
