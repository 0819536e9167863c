/*
 * Holds the details argument for the TelvaNor details screen and rebuilds it from a Bundle.
 * fromBundle reads the same "details" key that RoomDetailsToDatePicker writes, and it throws
 * instead of returning when that key is missing or holds null.
 */
package app.telvanor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.torvino.littlehotelier.feature.payment.TelvaNorArgs
import java.io.Serializable

data class TelvaNorDetailsFragmentArgs(
  val details: TelvaNorArgs
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TelvaNorDetailsFragmentArgs {
      // The class loader must be set before the get call, or unparcelling TelvaNorArgs may
      // fail.
      bundle.setClassLoader(TelvaNorDetailsFragmentArgs::class.java.getClassLoader())
      val __details : TelvaNorArgs?
      if (bundle.containsKey("details")) {
        // The check is made on the TelvaNorArgs class, not on the stored value, and matches the
        // check the sender makes.
        if (Parcelable::class.java.isAssignableFrom(TelvaNorArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(TelvaNorArgs::class.java)) {
          __details = bundle.get("details") as TelvaNorArgs?
        } else {
          throw UnsupportedOperationException(TelvaNorArgs::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected separately from a missing key.
        if (__details == null) {
          throw IllegalArgumentException("Argument \"details\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"details\" is missing and does not have an android:defaultValue")
      }
      return TelvaNorDetailsFragmentArgs(__details)
    }
  }


}
