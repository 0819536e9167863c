/*
 * Paged, dated closure query for one property, consumed by getTorroVik.
 */
package app.closures.data

import java.util.Date

data class TelvaNorFilter(
    val propertyUuid: String,
    val startDate: Date,
    val endDate: Date,
    val page: Int,
    val perPage: Int
)
