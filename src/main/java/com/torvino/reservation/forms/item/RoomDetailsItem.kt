/*
 * Turns one room of a reservation draft into a list row. The constructor builds the row id from
 * the room's identifiers, custom rate, total and currency. equals and hashCode decide when two
 * rows hold the same content. onBindViewHolder fills the card's texts and photo from
 * RoomDetailsItemData. The edit and remove buttons ask the listener provider for a listener when
 * clicked and act only if it is a RoomActionListener, passing this row back so the caller can tell
 * which room was meant.
 */
package com.torvino.reservation.forms.item

import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.material.card.MaterialCardView
import com.torvino.littlehotelier.reservation.R
import app.currency.Currency
import app.currency.CurrencyFormatter
import app.draft2.DraftRoom
import app.ui.helpers.loadThumbnail
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import java.math.BigDecimal

/**
 * The itemId is the String hashCode of the concatenated fields widened to Long, so it stays within
 * Int range, and changing any of those fields gives the row a new id.
 */
class RoomDetailsItem(
        val data: RoomDetailsItemData
) : ItemModel(
        itemId = ("RoomDetailsItem${data.draftRoom.id}${data.draftRoom.roomUuid}${data.draftRoom.roomTypeUuid}${data.draftRoom.customRate}" +
                "${data.totalAmount}${data.currency}").hashCode().toLong(),
        layoutId = R.layout.forms_room_details_list_item
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // The base class comparison has to pass before any room field is checked.
        if (!super.equals(other)) return false

        other as RoomDetailsItem

        // Only room id, room uuid, room type uuid and total are compared here, so rows differing
        // just in names, guest counts or currency count as equal.
        if (data.draftRoom.id != other.data.draftRoom.id) return false
        if (data.draftRoom.roomUuid != other.data.draftRoom.roomUuid) return false
        if (data.draftRoom.roomTypeUuid != other.data.draftRoom.roomTypeUuid) return false
        if (data.totalAmount != other.data.totalAmount) return false

        return true
    }

    override fun hashCode(): Int {
        // Only id and total are mixed in, and equals compares both, so rows that are equal on them
        // also hash alike; a null total adds 0.
        var result = super.hashCode()
        result = 31 * result + data.draftRoom.id.hashCode()
        result = 31 * result + (data.totalAmount?.hashCode() ?: 0)
        return result
    }

    @Suppress("NestedBlockDepth")
    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int, onClickListenerProvider: () -> ClickListener?) {
        val itemView = viewHolder.itemView

        // Every view of the layout has to be present, otherwise binding fails
        fun requireView(id: Int): View = ViewBindings.findChildViewById<android.view.View>(itemView, id) as View?
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))

        // Each bind looks the views up again, and every cast throws ClassCastException if the
        // layout uses a different widget type for that id.
        val btnEditRoom = requireView(R.id.btn_edit_room) as TextView
        val btnRemoveRoom = requireView(R.id.btn_remove_room) as TextView
        // These four views are only checked for presence and their results are discarded.
        requireView(R.id.card_view_room_photo) as CardView
        requireView(R.id.iv_adults_count) as ImageView
        requireView(R.id.iv_children_count) as ImageView
        requireView(R.id.iv_infant_count) as ImageView
        val ivRoomPhoto = requireView(R.id.iv_room_photo) as ImageView
        val tvAdultsCount = requireView(R.id.tv_adults_count) as TextView
        val tvChildrenCount = requireView(R.id.tv_children_count) as TextView
        val tvInfantCount = requireView(R.id.tv_infant_count) as TextView
        val tvRoomName = requireView(R.id.tv_room_name) as TextView
        val tvRoomTotalPrice = requireView(R.id.tv_room_total_price) as TextView
        val tvRoomTypeNameAndRate = requireView(R.id.tv_room_type_name_and_rate) as TextView

        with(itemView as MaterialCardView) {
            tvRoomName.apply {
                // Without a room name the row shows the unallocated string in the unallocated
                // colour instead of the name in the primary text colour.
                data.draftRoom.roomName?.let { roomName ->
                    text = roomName
                    setTextColor(itemView.resources.getColor(com.torvino.littlehotelier.R.color.text_primary))
                } ?: run {
                    text = itemView.resources.getString(R.string.unallocated)
                    setTextColor(itemView.resources.getColor(com.torvino.littlehotelier.R.color.calendar_timeline_unallocated_text))
                }
            }

            tvRoomTypeNameAndRate.apply {
                // With no rate name the custom-rate label is used, so type "Double" gives "Double
                // / " followed by that label.
                val rateName = data.draftRoom.rateName
                        ?: itemView.resources.getString(R.string.create_reservation_forms_custom_rate)
                text = "${data.draftRoom.roomTypeName} / $rateName"
            }

            tvRoomTotalPrice.apply {
                // The price text is written only when a currency is present.
                data.currency?.let { currency ->
                    text = CurrencyFormatter.format(data.totalAmount, currency)
                }
            }

            tvAdultsCount.apply {
                text = data.draftRoom.adultsCount.toString()
            }

            tvChildrenCount.apply {
                text = data.draftRoom.childrenCount.toString()
            }

            tvInfantCount.apply {
                text = data.draftRoom.infantsCount.toString()
            }

            ivRoomPhoto.apply {
                // A thumbnail is requested only when the room has a photo URL.
                data.draftRoom.roomPhotoUrl?.let { url ->
                    loadThumbnail(url)
                }
            }

            // Inside with() an unqualified this means the card, so the item is captured explicitly
            // for the click callbacks.
            val roomModel = this@RoomDetailsItem

            btnEditRoom.apply {
                // The provider is called on each click rather than at bind time, and a null or
                // non-RoomActionListener result ignores the click.
                setOnClickListener {
                    (onClickListenerProvider() as? RoomActionListener)?.onEditRoom(roomModel)
                }
            }

            btnRemoveRoom.apply {
                setOnClickListener {
                    (onClickListenerProvider() as? RoomActionListener)?.onRemoveRoom(roomModel)
                }
            }
        }
    }

    /**
     * The total and currency are nullable, and the binding above skips the price when the currency
     * is missing.
     */
    data class RoomDetailsItemData(
            val draftRoom: DraftRoom,
            val totalAmount: BigDecimal?,
            val currency: Currency?
    )

    /**
     * Receives the row whose edit or remove button was tapped.
     */
    interface RoomActionListener {
        fun onEditRoom(roomDetailsItem: RoomDetailsItem)
        fun onRemoveRoom(roomDetailsItem: RoomDetailsItem)
    }
}
