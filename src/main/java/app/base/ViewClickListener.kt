/*
 * Chooses a click action by kind. Kind 0 hides target as a NotificationView, and every other kind
 * passes target as a no-argument function, with the clicked view, to
 * AddPaymentMethodListItem.onRootClick. A target of another type throws ClassCastException.
 */
package app.base

import android.view.View
import com.torvino.littlehotelier.view.NotificationView
import com.torvino.littlehotelier.view.item.payments.AddPaymentMethodListItem
import helpers.hide
import kotlin.jvm.functions.Function0

internal class ViewClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                (target as NotificationView).hide()
                return
            }
            else -> {
                AddPaymentMethodListItem.onRootClick(target as Function0<Unit>, v)
                return
            }
        }
    }
}
