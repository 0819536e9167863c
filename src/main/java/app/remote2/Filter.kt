/*
 * Paging parameters: property id, optional start and end dates, page number and page size.
 */
package app.remote2

import java.util.Date

data class Filter(
	val propertyUuid: String,
	val startDate: Date?,
	val endDate: Date?,
	val page: Int,
	val countPerPage: Int
)
