/*
 * Click handler that asks the fragment's listener to dismiss the picker; clicks do nothing while
 * no listener is set.
 */
package app.datepicker2

import android.view.View
import com.torvino.reservation.datepicker.DatePickerFragment

class DatePickerClickListener(private val datePickerFragment: DatePickerFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        datePickerFragment.listener?.onDismissRequested();
    }
}
