/*
 * Dismisses the reservation status sheet when its attached view is clicked.
 */
package app.reservation.status

import android.view.View

class BottomSheetDismissListener(private val fragment: ReservationStatusSheet) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.dismiss()
    }
}
