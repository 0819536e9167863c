/*
 * Holds the host activity and the room reservation identifier for the reservation step flow.
 */
package reservation.navigation

import androidx.fragment.app.FragmentActivity
import com.torvino.littlehotelier.feature.reservation.RoomReservationId

class ReservationNavigation(
    val fragmentActivity: FragmentActivity,
    val reservationId: RoomReservationId
)
