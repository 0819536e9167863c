/*
 * Asks the user to confirm before cancelling a reservation. A click opens a confirm dialog on the
 * sheet's activity, and all of the dialog's texts come from the sheet's string resources.
 */
package app.reservation.status

import android.view.View
import com.torvino.littlehotelier.reservation.R
import dialog.showConfirmDialog

class CancelClickListener(private val fragment: ReservationStatusSheet) : View.OnClickListener {
    override fun onClick(view: View?) {
        // requireActivity throws if the sheet is not attached to an activity. The positive button
        // is handled by CancelConfirmListener.
        fragment.requireActivity().showConfirmDialog(
            fragment.getString(R.string.confirm_cancel_reservation_title),
            fragment.getString(R.string.confirm_cancel_reservation_message),
            fragment.getString(R.string.confirm_cancel_reservation_positive_button_text),
            ReservationStatusSheet.CancelConfirmListener(fragment),
            fragment.getString(R.string.confirm_cancel_reservation_negative_button_text)
        )
    }
}
