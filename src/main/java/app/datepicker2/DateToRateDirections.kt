/*
 * Navigation directions for the date_to_rate action that carry a RoomReservationId under the
 * "details" key. Equality and hashing depend only on details, so two instances built from equal
 * ids compare equal.
 */
package app.datepicker2

import android.os.Bundle
import android.os.Parcelable
import com.torvino.littlehotelier.feature.reservation.RoomReservationId
import com.torvino.littlehotelier.reservation.R
import androidx.navigation.NavDirections
import java.io.Serializable

class DateToRateDirections(
    private val details: RoomReservationId
) : NavDirections {
    private val actionId: Int = R.id.date_to_rate

    override fun getArguments(): Bundle {
        // A new Bundle is built on every call, so each caller gets its own arguments.
        val bundle = Bundle()
        // Parcelable is checked before Serializable. The checked class is fixed, so the same
        // branch runs on every call, and the exception arises only if RoomReservationId implements
        // neither.
        if (Parcelable::class.java.isAssignableFrom(RoomReservationId::class.java)) {
            bundle.putParcelable("details", details as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RoomReservationId::class.java)) {
            bundle.putSerializable("details", details as Serializable)
        } else {
            throw UnsupportedOperationException(
                RoomReservationId::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return bundle
    }

    override fun getActionId(): Int {
        return actionId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects null, unrelated types and subclasses alike.
        if (javaClass != other?.javaClass) return false

        other as DateToRateDirections

        if (details != other.details) return false

        return true
    }

    override fun hashCode(): Int {
        return details.hashCode()
    }

    override fun toString(): String {
        return "DateToRate(details=$details)"
    }
}
