package app.closures.model

import java.util.Date

/**
 * A property's room availability counts over a date range, for the given room types.
 */
data class ClosureQuery(
    val spid: String,
    val startDate: Date,
    val endDate: Date,
    val roomTypeUuids: List<String>
)
