/*
 * Bundles the hosting activity and the screen args; the factory reads the args from it.
 */
package reservationdetails

import androidx.fragment.app.FragmentActivity
import com.torvino.littlehotelier.feature.reservation.ReservationDetailsArgs

class ReservationDetailsDependencies(
    val fragmentActivity: FragmentActivity,
    val reservationDetailsArgs: ReservationDetailsArgs
)
