/*
 * A model for one warning row. Its id hashes the class name together with the message, so
 * different messages get different ids except on a hash collision.
 */
package com.torvino.home.profile.item

import android.content.res.Resources
import android.widget.TextView
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import com.torvino.littlehotelier.home.R

/**
 * A warning about the selected property (disabled, or without calendar and reservations access).
 */
class WarningItem(val message: String, resources: Resources) :
    ItemModel(itemId = ("WarningItem" + message).hashCode().toLong(), layoutId = R.layout.list_item_warning) {

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        // Only the message text is bound; the row takes no clicks.
        viewHolder.itemView.findViewById<TextView>(R.id.tv_warning)!!.text = message
    }

    /**
     * Equality goes by the message, so two warnings with the same text compare equal.
     */
    override fun equals(other: Any?): Boolean =
        super.equals(other) && other is WarningItem && message == other.message

    override fun hashCode(): Int = 31 * super.hashCode() + message.hashCode()
}
