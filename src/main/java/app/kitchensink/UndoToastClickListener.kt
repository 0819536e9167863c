/*
 * Each click on the attached view builds a new warning-styled ToastWrapper with an undo control
 * and shows it as a toast.
 */
package app.kitchensink

import android.view.View
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.createToast
import app.payment.createToastView
import app.payment.ToastWrapper

class UndoToastClickListener(private val fragment: KitchenSinkToastFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        val toast = ToastWrapper(
            title = "Toasts with undo",
            content = "This content is for those warning toasts with undo",
            toastEnum = MessageType.Warning,
            toastTypeEnum = MessageStyle.UNDO
        )

        // The activity is looked up when the click happens, so the fragment must still be attached
        // at that point.
        val undoToast = createToast(fragment.requireActivity(), toast)
        undoToast.show()
    }
}
