package app.reservation.update

import androidx.fragment.app.FragmentActivity

import com.torvino.littlehotelier.feature.reservation.RoomReservationId

/** Arguments for creating the room reservation view model. */
internal class ReservationArgs (
    val fragmentActivity: FragmentActivity,
    val reservationId: RoomReservationId,
    val newReservation: Boolean,
)
