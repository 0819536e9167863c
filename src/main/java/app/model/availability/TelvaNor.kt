/*
 * Serializable record tying a room and property, by UUID, to a start and end date; timeInserted
 * defaults to creation time in epoch milliseconds.
 */
package app.model.availability

import java.io.Serializable
import java.util.Date

data class TelvaNor(
    val id: Long = 0,
    val uuid: String? = null,
    val roomUuid: String,
    val propertyUuid: String,
    val startDate: Date,
    val endDate: Date,
    val description: String? = null,
    val timeInserted: Long = System.currentTimeMillis()
) : Serializable
