/*
 * Shows one selectable room number in a list and reports a tap, with the room's uuid, number and
 * property uuid, to the listener the list supplies at that moment. The id hashes the class name
 * with the room uuid only, so two items for the same room share an id even when their numbers
 * differ.
 */
package com.torvino.torrovik.item

import android.widget.TextView
import com.torvino.littlehotelier.torrovik.R
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import views.ViewFinder

class RoomSelectionListItem(val data: Data) : ItemModel(
    itemId = (RoomSelectionListItem::class.java.simpleName + data.roomUuid).hashCode().toLong(),
    layoutId = R.layout.list_item_room_selection
) {

    data class Data(
        val roomNumber: String,
        val roomUuid: String,
        val propertyUuid: String
    )

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int, onClickListenerProvider: () -> ClickListener?) {
        val itemView = viewHolder.itemView
        /**
         * A layout without txt_room_name fails the bind with a NullPointerException that names the
         * missing resource.
         */
        val txtRoomName = ViewFinder.findView<TextView>(R.id.txt_room_name, itemView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.txt_room_name)
            )
        /**
         * The provider is called inside the handler, so a listener swapped after binding is still
         * reached. If it returns null or something other than a RoomSelectionClickListener, the
         * tap does nothing.
         */
        viewHolder.itemView.setOnClickListener {
            (onClickListenerProvider.invoke() as? RoomSelectionClickListener)?.onRoomSelected(
                data.roomUuid,
                data.roomNumber,
                data.propertyUuid
            )
        }
        txtRoomName.text = data.roomNumber
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomSelectionListItem) return false
        if (!super.equals(other)) return false
        return true
    }

    override fun hashCode(): Int = super.hashCode()

    interface RoomSelectionClickListener {
        fun onRoomSelected(roomUuid: String, roomNumber: String, propertyUuid: String)
    }
}
