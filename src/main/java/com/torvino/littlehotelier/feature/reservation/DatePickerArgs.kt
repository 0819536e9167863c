/*
 * Serializable arguments for a date picker: an optional from/to range, optional room type uuids
 * and the screen that opened it.
 */
package com.torvino.littlehotelier.feature.reservation

import androidx.annotation.Keep
import java.io.Serializable
import java.util.Date

@Keep
class DatePickerArgs(
    val from: Date? = null,
    val to: Date? = null,
    val roomTypeUuids: List<String>? = null,
    val source : DatePickerSource
) : Serializable {

    enum class DatePickerSource {
        CALENDAR,
        RESERVATIONS,
        DEBUG
    }
}
