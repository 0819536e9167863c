/*
 * Describes the navigation action to the payments and refunds history screen and packs its
 * arguments into a Bundle under the key "paymentsAndRefundsArgs". getArguments picks the Bundle
 * method by checking which interface PaymentsAndRefundsArgs implements; the check is on the class,
 * not the instance, so every call takes the same branch.
 */
package payments.history2

import android.os.Bundle
import android.os.Parcelable
import com.torvino.littlehotelier.feature.payment.PaymentsAndRefundsArgs
import com.torvino.littlehotelier.payments.R
import androidx.navigation.NavDirections
import java.io.Serializable

data class GoToPaymentsAndRefundsHistory(
    val paymentsAndRefundsArgs: PaymentsAndRefundsArgs
) : NavDirections {

    override fun getActionId(): Int = R.id.go_to_payments_and_refunds_history

    override fun getArguments(): Bundle = Bundle().apply {
            when {
                // Parcelable is tested first, so a type implementing both interfaces is stored as
                // Parcelable.
                Parcelable::class.java.isAssignableFrom(PaymentsAndRefundsArgs::class.java) -> {
                    putParcelable(
                        "paymentsAndRefundsArgs",
                        paymentsAndRefundsArgs as Parcelable
                    )
                }
                Serializable::class.java.isAssignableFrom(PaymentsAndRefundsArgs::class.java) -> {
                    putSerializable(
                        "paymentsAndRefundsArgs",
                        paymentsAndRefundsArgs as Serializable
                    )
                }
                else -> {
                    // Thrown when the arguments are built, not when this directions object is
                    // created.
                    throw UnsupportedOperationException(
                        "${PaymentsAndRefundsArgs::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            }
        }
}
