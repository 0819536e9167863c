package app.dates

import java.util.Date

/**
 * Stores dates in Room columns as epoch milliseconds; null stays null both ways.
 */
class DateConverter {

    fun toDate(value: Long?): Date? = value?.let { Date(it) }

    fun toLong(date: Date?): Long? = convertDateToLong(date)

    companion object {
        @JvmStatic
        fun convertDateToLong(date: Date?): Long? = date?.time
    }
}
