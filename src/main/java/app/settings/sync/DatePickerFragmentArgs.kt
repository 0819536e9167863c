/*
 * Reads the required details argument from a navigation Bundle into a typed args object;
 * fromBundle fails fast with an exception rather than returning partial args.
 */
package app.settings.sync

import android.os.Bundle
import android.os.Parcelable
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import androidx.navigation.NavArgs
import java.io.Serializable

data class DatePickerFragmentArgs(
  val details: TelvaNorArgs
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DatePickerFragmentArgs {
      // The class loader must be set before reading, so TelvaNorArgs can be unmarshalled.
      bundle.classLoader = DatePickerFragmentArgs::class.java.classLoader
      val __details : TelvaNorArgs?
      if (bundle.containsKey("details")) {
        // The type is checked before the cast, so a details class that is neither Parcelable nor
        // Serializable throws UnsupportedOperationException instead of a ClassCastException.
        if (Parcelable::class.java.isAssignableFrom(TelvaNorArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(TelvaNorArgs::class.java)) {
          __details = bundle.get("details") as TelvaNorArgs?
        } else {
          throw UnsupportedOperationException(TelvaNorArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected as well, so details is never null past
        // this point.
        if (__details == null) {
          throw IllegalArgumentException("Argument \"details\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"details\" is missing and does not have an android:defaultValue")
      }
      return DatePickerFragmentArgs(__details)
    }
  }
}
