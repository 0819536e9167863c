/*
 * Holds the fragment activity and the screen arguments; the view model factory reads args from it.
 */
package payments.history2

import androidx.fragment.app.FragmentActivity
import com.torvino.littlehotelier.feature.payment.PaymentsAndRefundsArgs

class PaymentsHistoryNavigator(
    val fragmentActivity: FragmentActivity,
    val args: PaymentsAndRefundsArgs
)
