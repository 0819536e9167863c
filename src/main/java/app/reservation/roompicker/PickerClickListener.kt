/*
 * Reports every click on its view as a picker cancellation to the fragment's listener, and does
 * nothing when no listener is set.
 */
package app.reservation.roompicker

import android.view.View
import com.torvino.reservation.roomspicker.FullScreenRoomTypePickerFragment

internal class PickerClickListener(
    private val fragment: FullScreenRoomTypePickerFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.listener?.onPickerCancelled()
    }

}
