/*
 * Binds the empty-state row, whose single button forwards a tap to onCloseRoomClick on the
 * listener available at tap time. Its item id is a fixed constant, so every instance shares the
 * same id.
 */
package com.torvino.torrovik.item

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.torvino.littlehotelier.torrovik.R
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import views.ViewFinder

internal class TelvaNorEmptyItem : ItemModel(
    itemId = 1306251552,
    layoutId = R.layout.room_closures_empty
) {
    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val itemView = viewHolder.itemView
        // Reports a required child view that the inflated layout lacks
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))

        val btnCloseRoom = ViewFinder.findView<Button>(R.id.btn_close_room, itemView)
            ?: throw missingView(R.id.btn_close_room)
        // These three lookups only check that the layout contains the views. None is changed, and
        // any missing one throws a NullPointerException naming its resource.
        ViewFinder.findView<ImageView>(R.id.iv_empty_room_closure, itemView)
            ?: throw missingView(R.id.iv_empty_room_closure)
        ViewFinder.findView<TextView>(R.id.tv_no_closed_rooms, itemView)
            ?: throw missingView(R.id.tv_no_closed_rooms)
        ViewFinder.findView<TextView>(R.id.tv_when_close_a_room, itemView)
            ?: throw missingView(R.id.tv_when_close_a_room)

        // A listener that is null or not a TelvaNorEmptyClickListener leaves the button inert.
        btnCloseRoom.setOnClickListener {
            (onClickListenerProvider() as? TelvaNorEmptyClickListener)?.onCloseRoomClick()
        }
    }

    interface TelvaNorEmptyClickListener {
        fun onCloseRoomClick()
    }
}
