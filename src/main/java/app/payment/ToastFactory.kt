/*
 * Builds a long-duration custom toast from the item_toast layout, styled by a ToastWrapper.
 * createToast only wraps the view made by createToastView. That function shows the close or undo
 * control according to MessageStyle, picks the icon and background from MessageType, fills in the
 * title and content, and sizes the container from the screen width.
 */
package app.payment

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.ui.helpers.dpToPx
import app.ui.helpers.setViewVisible
import com.heapanalytics.android.internal.HeapInternal
import com.torvino.littlehotelier.R

fun createToast(activity: Activity, toastWrapper: ToastWrapper): Toast {
    val toast = Toast(activity.applicationContext)
    toast.duration = Toast.LENGTH_LONG
    toast.view = createToastView(activity, toastWrapper)
    return toast
}

fun createToastView(activity: Activity, toastWrapper: ToastWrapper): View {
    // The container parent only supplies layout params; attachToRoot is false, so the view stays
    // detached until the toast shows it.
    val view = LayoutInflater.from(activity)
        .inflate(R.layout.item_toast, activity.findViewById<ViewGroup>(com.torvino.littlehotelier.R.id.container), false)
    val ivCloseIcon = view.findViewById<ImageView>(R.id.iv_close_icon)!!
    val tvUndo = view.findViewById<TextView>(R.id.tv_undo)!!
    when (toastWrapper.toastTypeEnum) {
        MessageStyle.CLOSE -> {
            ivCloseIcon.visibility = View.VISIBLE
            tvUndo.visibility = View.GONE
        }
        MessageStyle.NORMAL -> {
            ivCloseIcon.visibility = View.GONE
            tvUndo.visibility = View.GONE
        }
        MessageStyle.UNDO -> {
            ivCloseIcon.visibility = View.GONE
            tvUndo.visibility = View.VISIBLE
        }
    }
    val ivToastIcon = view.findViewById<ImageView>(R.id.iv_toast_icon)!!
    // Any MessageType other than Success or Warning falls back to the error icon, matching the
    // background choice below.
    val icon = when (toastWrapper.toastEnum) {
        MessageType.Success -> R.drawable.ic_success_toast
        MessageType.Warning -> R.drawable.ic_warning_toast
        else -> R.drawable.ic_error_toast
    }

    ivToastIcon.setImageResource(icon)
    val tvToastHeader = view.findViewById<TextView>(R.id.tv_toast_header)!!

    HeapInternal.suppress_android_widget_TextView_setText(tvToastHeader, toastWrapper.title)
    val tvToastContent = view.findViewById<TextView>(R.id.tv_toast_content)!!

    val header = toastWrapper.content
    // Blank content, such as "" or "   ", hides the second line so only the title shows.
    tvToastContent.setViewVisible(header.isNotBlank())
    HeapInternal.suppress_android_widget_TextView_setText(tvToastContent, header)

    val toastContainer = view.findViewById<ConstraintLayout>(R.id.toast_container)!!
    // Both the ConstraintLayout minimum and the View minimum are set, so by default the toast
    // spans the full screen width.
    toastContainer.minWidth = activity.resources.displayMetrics.widthPixels
    toastContainer.minimumWidth = activity.resources.displayMetrics.widthPixels
    if (!toastWrapper.hasElevation) {
        toastContainer.elevation = 0f
    } else {
        // Elevated toasts keep their elevation and leave 32dp of margin: on a 1080-pixel screen
        // where dpToPx(32f) returns 88, the minimum width is 992.
        toastContainer.minWidth =
            activity.resources.displayMetrics.widthPixels - activity.resources.dpToPx(32f)
        toastContainer.minimumWidth =
            activity.resources.displayMetrics.widthPixels - activity.resources.dpToPx(32f)
    }
    val resources = activity.resources
    val toastBackground = when (toastWrapper.toastEnum) {
        MessageType.Success -> R.drawable.bg_toast_success
        MessageType.Warning -> R.drawable.bg_toast_warning
        else -> R.drawable.bg_toast_error
    }

    toastContainer.background = ResourcesCompat.getDrawable(resources, toastBackground, null)
    return view
}
