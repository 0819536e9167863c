/*
 * Shows a room's name as an upper-cased list header. The item's id is hashed from the class name,
 * the room uuid and the room name.
 */
package com.torvino.torrovik.item

import android.widget.TextView
import com.torvino.littlehotelier.torrovik.R
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import java.util.Locale

class RoomSelectionHeaderItem(val data: Data) : ItemModel(
    itemId = (RoomSelectionHeaderItem::class.java.simpleName + data.roomUuid + data.roomName).hashCode().toLong(),
    layoutId = R.layout.room_selection_headers
) {

    data class Data(
        val roomName: String,
        val roomUuid: String
    )

    /**
     * The layout's root view must itself be a TextView, or the cast throws ClassCastException.
     * Upper-casing follows the device locale, so under a Turkish locale "Suite" is shown as
     * "SUİTE".
     */
    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int, onClickListenerProvider: () -> ClickListener?) {
        (viewHolder.itemView as TextView).text = data.roomName.uppercase(Locale.getDefault())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomSelectionHeaderItem) return false
        if (!super.equals(other)) return false
        return true
    }

    override fun hashCode(): Int = super.hashCode()
}
