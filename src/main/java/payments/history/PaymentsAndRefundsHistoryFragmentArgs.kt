/*
 * Rebuilds the history screen's arguments from a Bundle, requiring the paymentsAndRefundsArgs
 * entry to be present and non-null, and throwing otherwise.
 */
package payments.history

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.torvino.littlehotelier.feature.payment.PaymentsAndRefundsArgs
import java.io.Serializable

public data class PaymentsAndRefundsHistoryFragmentArgs(
    val paymentsAndRefundsArgs: PaymentsAndRefundsArgs
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PaymentsAndRefundsHistoryFragmentArgs {
      // Setting the class loader lets the bundle unparcel the custom argument class; without it,
      // reading the value can fail.
      bundle.classLoader = PaymentsAndRefundsHistoryFragmentArgs::class.java.classLoader
      val __paymentsAndRefundsArgs : PaymentsAndRefundsArgs?
      if (bundle.containsKey("paymentsAndRefundsArgs")) {
        if (Parcelable::class.java.isAssignableFrom(PaymentsAndRefundsArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(PaymentsAndRefundsArgs::class.java)) {
          // A stored value of some other type fails this cast with ClassCastException rather than
          // the IllegalArgumentException below.
          __paymentsAndRefundsArgs = bundle.get("paymentsAndRefundsArgs") as PaymentsAndRefundsArgs?
        } else {
          throw UnsupportedOperationException(PaymentsAndRefundsArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected separately from a missing key, and each
        // case has its own message.
        if (__paymentsAndRefundsArgs == null) {
          throw IllegalArgumentException("Argument \"paymentsAndRefundsArgs\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"paymentsAndRefundsArgs\" is missing and does not have an android:defaultValue")
      }
      return PaymentsAndRefundsHistoryFragmentArgs(__paymentsAndRefundsArgs)
    }
  }
}
