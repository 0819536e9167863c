package app.payment

import android.app.Activity

/**
 * A screen that shows the app's toasts.
 */
interface ToastHost {
    fun Activity.showToast(
        title: String,
        content: String = "",
        toastEnum: MessageType = MessageType.Success,
        toastTypeEnum: MessageStyle = MessageStyle.NORMAL,
        animate: Boolean = false
    )

}
