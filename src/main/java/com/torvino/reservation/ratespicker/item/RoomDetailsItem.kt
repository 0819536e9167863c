/*
 * Shows one room row: its name, a thumbnail and, when both dates are present, the formatted
 * check-in and check-out dates with a pluralised night count. onBindViewHolder fills the layout
 * from Data. equals and hashCode compare the room name and both dates.
 */
package com.torvino.reservation.ratespicker.item

import app.util.date.atStartOfDay
import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.reservation.databinding.RatesPickerRoomInfoListItemBinding
import app.util.date.DateFormat2
import app.util.date.format
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.ui.helpers.loadThumbnail
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The id string joins the prefix, the name and the string forms of both dates, so a null date adds
 * the text "null" and the id changes when either date changes.
 */
class RoomDetailsItem(
    val data: Data
) : ItemModel(
    itemId = ("EditReservationRoomInfoItem" + data.roomName + data.checkInDate + data.checkOutDate).hashCode().toLong(),
    layoutId = R.layout.rates_picker_room_info_list_item
) {
    data class Data(
        val roomName: String,
        val roomImageUrl: String,
        val checkInDate: Date?,
        val checkOutDate: Date?
    )

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        RatesPickerRoomInfoListItemBinding.bind(viewHolder.itemView).apply {
            tvReservationDetailsRoomName.text = data.roomName
            // The dates and the night count are set only when both dates are non-null; otherwise
            // those three views are left untouched.
            data.checkInDate?.let { checkIn ->
                data.checkOutDate?.let { checkOut ->
                    val dateFormat = DateFormat2.MMM_DD_YYYY
                    tvReservationDetailsCheckInDate.text =
                        checkIn.format(dateFormat)
                    tvReservationDetailsCheckOutDate.text =
                        checkOut.format(dateFormat)

                    // Number of nights between check-in and check-out
                    val diff = checkOut.atStartOfDay().time - checkIn.atStartOfDay().time
                    // Rounded to the nearest whole day, so a 47-hour gap gives 2 nights and
                    // 172,800,000 ms gives 2.
                    val nights = Math.round(diff.toDouble() / TimeUnit.DAYS.toMillis(1)).toInt()
                    // getQuantityString picks the plural form from nights and also formats nights
                    // into it, so for example 1 and 3 may select different wordings.
                    tvReservationDetailsNights.text =
                        viewHolder.itemView.resources.getQuantityString(
                            R.plurals.reservation_details_night,
                            nights,
                            nights
                        )
                }
            }
            // The thumbnail is loaded whatever the dates are.
            ivReservationDetailsPhoto.loadThumbnail(data.roomImageUrl)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as RoomDetailsItem

        // roomImageUrl is not compared, so rows that differ only in image URL are equal, and
        // hashCode leaves it out to match.
        if (data.roomName != other.data.roomName) return false
        if (data.checkInDate != other.data.checkInDate) return false
        if (data.checkOutDate != other.data.checkOutDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.roomName.hashCode()
        result = 31 * result + (data.checkInDate?.hashCode() ?: 0)
        result = 31 * result + (data.checkOutDate?.hashCode() ?: 0)
        return result
    }
}
