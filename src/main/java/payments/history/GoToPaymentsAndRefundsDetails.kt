/*
 * Describes a navigation action to the payments-and-refunds details screen, packing its single
 * argument into a Bundle under the key paymentsAndRefundsDetailsArgs.
 */
package payments.history

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.torvino.littlehotelier.feature.payment.PaymentsAndRefundsDetailsArgs
import com.torvino.littlehotelier.payments.R
import java.io.Serializable

public data class GoToPaymentsAndRefundsDetails(
    val paymentsAndRefundsDetailsArgs: PaymentsAndRefundsDetailsArgs
) : NavDirections {
  public override fun getActionId(): Int = R.id.go_to_payments_and_refunds_details

  public override fun getArguments(): Bundle {
      val result = Bundle()
      // The checks test the declared class, not the runtime value, so the branch is fixed by
      // whether that class is Parcelable or Serializable, and Parcelable wins when it is both.
      if (Parcelable::class.java.isAssignableFrom(PaymentsAndRefundsDetailsArgs::class.java)) {
        result.putParcelable("paymentsAndRefundsDetailsArgs",
            this.paymentsAndRefundsDetailsArgs as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PaymentsAndRefundsDetailsArgs::class.java)) {
        result.putSerializable("paymentsAndRefundsDetailsArgs",
            this.paymentsAndRefundsDetailsArgs as Serializable)
      } else {
        // Reached only when the class is neither.
        throw UnsupportedOperationException(PaymentsAndRefundsDetailsArgs::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
