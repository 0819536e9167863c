package app.payment

import com.torvino.littlehotelier.view.NotificationView

/**
 * Display data for a NotificationView; by default it has no title or content, SUCCESS type and
 * NORMAL action.
 */
data class NotificationViewData constructor(
        val title: String? = null,
        val content: String? = null,
        val type: NotificationView.Type = NotificationView.Type.SUCCESS,
        val actionType: NotificationView.ActionType = NotificationView.ActionType.NORMAL
)
