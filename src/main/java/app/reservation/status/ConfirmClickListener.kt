/*
 * On click, asks the sheet's view model to set the reservation to CONFIRMED.
 */
package app.reservation.status

import android.view.View
import app.reservation.model.Reservation

class ConfirmClickListener(private val fragment: ReservationStatusSheet) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.viewModel.changeStatus(Reservation.Status.CONFIRMED)
    }
}
