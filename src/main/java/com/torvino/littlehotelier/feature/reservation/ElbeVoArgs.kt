/*
 * Serializable arguments carrying a required selected date, an optional day limit, an optional
 * start value as a Long, and its source screen.
 */
package com.torvino.littlehotelier.feature.reservation

import androidx.annotation.Keep
import java.io.Serializable
import java.util.Date

@Keep
class ElbeVoArgs(
    val currentSelectedDate: Date,
    val maxDays: Int? = null,
    val startDate: Long? = null,
    val source : ElbeVoSource
) : Serializable {

    enum class ElbeVoSource {
        CALENDAR,
        RESERVATIONS,
        PAYMENTS
    }
}
