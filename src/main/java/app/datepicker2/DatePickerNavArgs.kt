/*
 * Pairs the host activity with optional picker arguments; the factory reads only args.
 */
package app.datepicker2

import androidx.fragment.app.FragmentActivity
import com.torvino.littlehotelier.feature.reservation.DatePickerArgs

class DatePickerNavArgs(val fragmentActivity: FragmentActivity, val args: DatePickerArgs?)
