package app.ui.toast

import android.app.Activity
import android.widget.Toast
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastWrapper

/**
 * Shows a screen's messages as toasts: the title, then the content on its own line.
 */
class ToastHelper {

    fun displayToast(activity: Activity, toast: ToastWrapper) {
        showMessage(activity, toast.title, toast.content, toast.toastEnum, toast.toastTypeEnum, toast.hasElevation)
    }

    fun showMessage(
        activity: Activity,
        title: String,
        content: String,
        type: MessageType,
        style: MessageStyle,
        hasElevation: Boolean
    ) {
        val text = listOf(title, content).filter { it.isNotBlank() }.joinToString("\n")
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
    }
}
