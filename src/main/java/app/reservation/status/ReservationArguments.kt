/*
 * Carries the host activity and the id of the reservation the sheet was opened for.
 */
package app.reservation.status

import androidx.fragment.app.FragmentActivity

class ReservationArguments(val fragmentActivity: FragmentActivity, argumentReservationId: String) {
    val reservationId: String = argumentReservationId
}
