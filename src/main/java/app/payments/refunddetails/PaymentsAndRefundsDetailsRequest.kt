/*
 * Bundles the hosting activity with the details arguments so both travel together to the
 * view-model factory.
 */
package app.payments.refunddetails

import androidx.fragment.app.FragmentActivity
import com.torvino.littlehotelier.feature.payment.PaymentsAndRefundsDetailsArgs

class PaymentsAndRefundsDetailsRequest(
    val fragmentActivity: FragmentActivity,
    val args: PaymentsAndRefundsDetailsArgs
)
