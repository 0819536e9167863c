/*
 * Navigation action to the rate picker that carries a RoomReservationId as its only argument.
 * Equality and hashing use that identifier alone.
 */
package reservation.navigation

import android.os.Bundle
import android.os.Parcelable
import com.torvino.littlehotelier.feature.reservation.RoomReservationId
import com.torvino.littlehotelier.reservation.R
import androidx.navigation.NavDirections
import java.io.Serializable

class StartToRatePickerDirection(val details: RoomReservationId) : NavDirections {
    override fun getActionId(): Int = R.id.start_to_rate_picker

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // The test is on the declared type, not the value, so the same branch runs every time;
        // Parcelable is preferred when both interfaces apply.
        if (Parcelable::class.java.isAssignableFrom(RoomReservationId::class.java)) {
            result.putParcelable("details", this.details as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RoomReservationId::class.java)) {
            result.putSerializable("details", this.details as Serializable)
        } else {
            // Reached only if RoomReservationId implements neither interface, and then on every
            // call.
            throw UnsupportedOperationException(
                RoomReservationId::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes makes a subclass instance unequal even with the same details.
        if (other?.javaClass != javaClass) return false

        other as StartToRatePickerDirection

        if (details != other.details) return false

        return true
    }

    /**
     * Hashes only details, which matches equals.
     */
    override fun hashCode(): Int = details.hashCode()

    override fun toString() = "StartToRatePicker(details=$details)"
}
