/*
 * Reads the picker's navigation argument from a Bundle. fromBundle requires a non-null details
 * entry and throws otherwise, so the caller either gets its RoomReservationId or fails at once.
 */
package app.reservation.rate

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.torvino.littlehotelier.feature.reservation.RoomReservationId
import java.io.Serializable

data class ReservationRatesPickerFragmentArgs(val details: RoomReservationId) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReservationRatesPickerFragmentArgs {
            // Using this class's loader lets the stored RoomReservationId be unmarshalled from the
            // bundle.
            bundle.classLoader = ReservationRatesPickerFragmentArgs::class.java.classLoader
            val __details: RoomReservationId?
            if (bundle.containsKey("details")) {
                // The value is read only if RoomReservationId is Parcelable or Serializable.
                // Otherwise UnsupportedOperationException is thrown.
                if (Parcelable::class.java.isAssignableFrom(RoomReservationId::class.java) ||
                    Serializable::class.java.isAssignableFrom(RoomReservationId::class.java)
                ) {
                    __details = bundle.get("details") as RoomReservationId?
                } else {
                    throw UnsupportedOperationException(RoomReservationId::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, since details is non-null.
                if (__details == null) {
                    throw IllegalArgumentException("Argument \"details\" is marked as non-null but was passed a null value.")
                }
            } else {
                // No default exists, so a bundle without details fails here.
                throw IllegalArgumentException("Required argument \"details\" is missing and does not have an android:defaultValue")
            }
            return ReservationRatesPickerFragmentArgs(__details)
        }
    }
}
