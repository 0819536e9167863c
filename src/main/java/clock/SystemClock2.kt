/*
 * A TimeRepository on the device clock: every call reads the system time afresh, with no network
 * sync.
 */
package clock

import app.util.date.copyCalendar
import java.util.Calendar
import java.util.Date

class SystemClock2 : TimeRepository {

    val calendar: Calendar = Calendar.getInstance()

    override fun currentYear(): Int {
        // The time is set on the value copyCalendar returns, not on the calendar field itself.
        val now = copyCalendar(calendar)
        now.timeInMillis = System.currentTimeMillis()
        return now.get(Calendar.YEAR)
    }

    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun currentDate(): Date = Date()

}
