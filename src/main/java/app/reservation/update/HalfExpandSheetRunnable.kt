/*
 * Makes the activity's sheet unhideable, then sets its state to 6.
 */
package app.reservation.update

import com.torvino.reservation.create.CreateRoomReservationActivity

internal class HalfExpandSheetRunnable(private val activity: CreateRoomReservationActivity) : Runnable {
    override fun run() {
        activity.sheetBehavior.isHideable = false
        activity.sheetBehavior.state = 6
    }
}
