/*
 * Each click on the attached view builds a new error-styled ToastWrapper with a close control and
 * shows it as a toast.
 */
package app.kitchensink

import android.view.View
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.createToast
import app.payment.createToastView
import app.payment.ToastWrapper

class CloseToastClickListener(private val fragment: KitchenSinkToastFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        val toast = ToastWrapper(
            title = "Toasts with close",
            content = "This content is for those normal toasts with close",
            toastEnum = MessageType.Error,
            toastTypeEnum = MessageStyle.CLOSE
        )

        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the click arrives.
        val closeToast = createToast(fragment.requireActivity(), toast)
        closeToast.show()
    }
}
