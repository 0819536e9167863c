package clock

import java.util.Date

/**
 * The current time, from whichever clock the implementation reads.
 */
interface TimeRepository {
    fun currentYear(): Int

    fun currentTimeMillis(): Long

    fun currentDate(): Date
}
