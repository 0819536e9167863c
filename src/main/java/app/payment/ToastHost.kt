package app.payment

import android.app.Activity

/**
 * A screen that shows toasts of its own.
 */
interface ToastHost {
    fun Activity.showToast(title: String, content: String, toastEnum: MessageType, toastTypeEnum: MessageStyle, hasElevation: Boolean)
}
