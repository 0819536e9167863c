/*
 * Shows the app's toasts on an activity: showToast packs its arguments into a ToastWrapper, and
 * show passes that to createToast and displays the result.
 */
package app.ui.toast

import android.app.Activity
import app.payment.ToastHost
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastWrapper
import app.payment.createToast

/**
 * Shows the app's toasts on an activity, built by createToast.
 */
class ToastHelper : ToastHost {

    /**
     * As a member extension, this is callable only where this class is in scope.
     */
    fun Activity.show(toastWrapper: ToastWrapper) {
        createToast(this, toastWrapper).show()
    }

    override fun Activity.showToast(
        title: String,
        content: String,
        toastEnum: MessageType,
        toastTypeEnum: MessageStyle,
        hasElevation: Boolean
    ) {
        show(ToastWrapper(title, content, toastEnum, toastTypeEnum, hasElevation))
    }
}
