/*
 * Fields for saving a closure; uuid and description may be null.
 */
package app.closures.data

import java.util.Date

data class UpdateTelvaNor(
    val uuid: String?,
    val roomUuid: String,
    val startDate: Date,
    val endDate: Date,
    val description: String?
)
