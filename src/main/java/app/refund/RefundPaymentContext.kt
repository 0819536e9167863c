/*
 * Pairs the fragment activity with the refund payment arguments; the factory reads only the
 * arguments.
 */
package app.refund

import androidx.fragment.app.FragmentActivity
import com.torvino.littlehotelier.feature.payment.RefundPaymentArgs

internal class RefundPaymentContext(
    val fragmentActivity: FragmentActivity,
    val args: RefundPaymentArgs
)
