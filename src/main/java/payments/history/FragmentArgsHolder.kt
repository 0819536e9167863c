/*
 * Bundles an activity with payment arguments; the view-model factory uses only args.
 */
package payments.history

import androidx.fragment.app.FragmentActivity
import com.torvino.littlehotelier.feature.payment.PaymentsAndRefundsArgs

class FragmentArgsHolder(
    val fragmentActivity: FragmentActivity,
    val args: PaymentsAndRefundsArgs
)
