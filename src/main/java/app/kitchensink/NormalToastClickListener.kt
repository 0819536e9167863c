/*
 * Each click on the attached view builds a new success-styled ToastWrapper in the normal style and
 * shows it as a toast.
 */
package app.kitchensink

import android.view.View
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.createToast
import app.payment.createToastView
import app.payment.ToastWrapper

class NormalToastClickListener(private val fragment: KitchenSinkToastFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        val toast = ToastWrapper(
            title = "Normal Toasts",
            content = "This content is for those normal toasts",
            toastEnum = MessageType.Success,
            toastTypeEnum = MessageStyle.NORMAL
        )

        // If the fragment has been detached before the click, requireActivity throws
        // IllegalStateException.
        val normalToast = createToast(fragment.requireActivity(), toast)
        normalToast.show()
    }
}
