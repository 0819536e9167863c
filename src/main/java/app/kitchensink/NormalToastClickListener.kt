package app.kitchensink

import android.view.View
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastFactory
import app.payment.ToastWrapper

class NormalToastClickListener(private val fragment: KitchenSinkToastFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        val toast = ToastWrapper(
            title = "Normal Toasts",
            message = "This content is for those normal toasts",
            messageType = MessageType.Success,
            messageStyle = MessageStyle.NORMAL
        )

        // requireActivity throws IllegalStateException if the fragment has been detached by the
        // time the click is handled.
        val normalToast = ToastFactory.createToast(fragment.requireActivity(), toast)
        normalToast.show()
    }
}
