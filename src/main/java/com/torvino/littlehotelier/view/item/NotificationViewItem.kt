/*
 * Binds NotificationViewData onto a NotificationView row and passes taps to an
 * OnNotificationClickListener. The id is hashed from title and content, while equality compares
 * the whole data object. So two items with the same text but a different type or action type share
 * an id yet are unequal.
 */
package com.torvino.littlehotelier.view.item

import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.view.NotificationView
import app.list.ClickListener
import app.list.ItemModel
import app.list.ItemViewHolder
import app.payment.NotificationViewData

class NotificationViewItem(val data: NotificationViewData) :
    ItemModel(("NotificationWarningItem"+data.title+data.content).hashCode().toLong(), layoutId = R.layout.list_item_notification_view) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as NotificationViewItem

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    interface OnNotificationClickListener {
        fun onNotificationClick(item: NotificationViewItem)
    }

    override fun onBindViewHolder(
        viewHolder: ItemViewHolder,
        position: Int,
        onClickListenerProvider: () -> ClickListener?
    ) {
        val itemView = viewHolder.itemView
        if (itemView == null) throw NullPointerException("rootView")
        (itemView as NotificationView).apply {
            // A null title or content clears the view's current text. A recycled view
            // therefore does not keep text from the item it showed before.
            notificationTitle = data.title ?: ""
            notificationContent = data.content ?: ""
            notificationType = data.type
            notificationActionType = data.actionType

            // Set on every bind, replacing the handler left by the item this view showed before.
            // The provider is queried at tap time, and anything that is not an
            // OnNotificationClickListener is ignored.
            viewHolder.itemView.setOnClickListener {
                (onClickListenerProvider() as? OnNotificationClickListener)?.apply {
                    onNotificationClick(this@NotificationViewItem)
                }
            }
        }

    }

}
