/*
 * On click, asks the sheet's view model to set the reservation to CHECKED_OUT.
 */
package app.reservation.status

import android.view.View
import app.reservation.model.Reservation

class CheckOutClickListener(private val fragment: ReservationStatusSheet) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.viewModel.changeStatus(Reservation.Status.CHECKED_OUT)
    }
}
