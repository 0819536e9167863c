package app.closures.request

import java.util.Date

/**
 * A room closure being created or edited; the end date is exclusive.
 */
data class DraftTelvaNor(
    val uuid: String? = null,
    val roomUuid: String? = null,
    val roomName: String? = null,
    val propertyName: String? = null,
    val startDate: Date? = null,
    val endDate: Date? = null,
    val description: String? = null,
    val inProgress: Boolean = false
)
