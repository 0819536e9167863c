/*
 * Carries the hosting activity and room reservation id the rates picker is built with.
 */
package app.reservation.rate

import androidx.fragment.app.FragmentActivity
import com.torvino.littlehotelier.feature.reservation.RoomReservationId

class RatesPickerDependencies(
    val fragmentActivity: FragmentActivity,
    val details: RoomReservationId
)
