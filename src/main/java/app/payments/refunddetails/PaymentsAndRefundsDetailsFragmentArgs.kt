/*
 * Rebuilds the fragment's navigation argument from a Bundle. fromBundle first checks that the key
 * is present, then that the argument type is Parcelable or Serializable, then that the stored
 * value is non-null, and throws if any check fails.
 */
package app.payments.refunddetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.torvino.littlehotelier.feature.payment.PaymentsAndRefundsDetailsArgs
import java.io.Serializable

data class PaymentsAndRefundsDetailsFragmentArgs(
    public val paymentsAndRefundsDetailsArgs: PaymentsAndRefundsDetailsArgs,
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): PaymentsAndRefundsDetailsFragmentArgs {
            // The class loader is set before reading, so the bundle can unparcel the custom
            // argument type.
            bundle.classLoader = PaymentsAndRefundsDetailsFragmentArgs::class.java.classLoader
            // The argument has no default value, so a missing key ends in the
            // IllegalArgumentException below.
            if (bundle.containsKey("paymentsAndRefundsDetailsArgs")) {
                // This tests the declared class, not the stored value; if neither interface fits,
                // UnsupportedOperationException is thrown.
                if (Parcelable::class.java.isAssignableFrom(PaymentsAndRefundsDetailsArgs::class.java) ||
                            Serializable::class.java.isAssignableFrom(PaymentsAndRefundsDetailsArgs::class.java)) {
                    // A present key that holds null casts to null, then fails requireNotNull with
                    // IllegalArgumentException.
                    val args = bundle.get("paymentsAndRefundsDetailsArgs") as
                            PaymentsAndRefundsDetailsArgs?

                    requireNotNull(args) {
                        "Argument \"paymentsAndRefundsDetailsArgs\" is marked as non-null but was passed a null value."
                    }
                    return PaymentsAndRefundsDetailsFragmentArgs(args)
                } else {
                    throw UnsupportedOperationException(PaymentsAndRefundsDetailsArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"paymentsAndRefundsDetailsArgs\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
