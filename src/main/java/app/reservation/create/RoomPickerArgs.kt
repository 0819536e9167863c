/*
 * Holds the activity and reservation id; ViewModelFactory reads only roomReservationId from it.
 */
package app.reservation.create

import androidx.fragment.app.FragmentActivity
import com.torvino.littlehotelier.feature.reservation.RoomReservationId

class RoomPickerArgs(
    val fragmentActivity: FragmentActivity,
    val roomReservationId: RoomReservationId
)
