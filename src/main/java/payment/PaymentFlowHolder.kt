/*
 * Pairs a FragmentActivity with payments arguments; PaymentViewModelFactory reads only the args.
 */
package payment

import androidx.fragment.app.FragmentActivity
import com.torvino.littlehotelier.feature.payment.PaymentsAndRefundsArgs

class PaymentFlowHolder(
    val fragmentActivity: FragmentActivity,
    val args: PaymentsAndRefundsArgs
)
