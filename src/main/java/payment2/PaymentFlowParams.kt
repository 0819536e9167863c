/*
 * Bundles the host activity with the payment arguments given to the view-model factory.
 */
package payment2

import androidx.fragment.app.FragmentActivity
import com.torvino.littlehotelier.feature.payment.PaymentArgs

class PaymentFlowParams(
    val fragmentActivity: FragmentActivity,
    val paymentArgs: PaymentArgs
)
