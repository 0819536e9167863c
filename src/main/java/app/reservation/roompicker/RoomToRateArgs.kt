/*
 * Navigation directions for the room_to_rate action, passing one RoomReservationId under the
 * "details" key in a new Bundle on each getArguments call.
 */
package app.reservation.roompicker

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.torvino.littlehotelier.feature.reservation.RoomReservationId
import com.torvino.littlehotelier.reservation.R
import java.io.Serializable

data class RoomToRateArgs(
    val details: RoomReservationId
) : NavDirections {
    override fun getActionId(): Int = R.id.room_to_rate

    override fun getArguments(): Bundle =
        Bundle().apply {
            // Checks the declared type, not the value, so every instance takes the same branch;
            // Parcelable is tried before Serializable.
            if (Parcelable::class.java.isAssignableFrom(RoomReservationId::class.java))
                return@apply putParcelable("details", details as Parcelable)

            if (Serializable::class.java.isAssignableFrom(RoomReservationId::class.java))
                return@apply putSerializable("details", details as Serializable)

            // Reached only if neither check matched, since each return@apply skips it.
            throw UnsupportedOperationException("${RoomReservationId::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }

    override fun toString(): String = "RoomToRate(details=$details)"
}
