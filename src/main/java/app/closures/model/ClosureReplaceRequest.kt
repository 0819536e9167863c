package app.closures.model

import java.util.Date

/**
 * The availability of each room of the given room types over a date range.
 */
data class ClosureReplaceRequest(
    val spid: String,
    val startDate: Date,
    val endDate: Date,
    val roomTypeUuids: List<String>
)
