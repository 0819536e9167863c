/*
 * Serializable value pairing room and property uuids with start and end dates; fromQuickCreate
 * defaults to false.
 */
package closures

import java.io.Serializable
import java.util.Date

data class UpdateTelvaNor(
        val uuid: String?,
        val roomUuid: String,
        val propertyUuid: String,
        val startDate: Date,
        val endDate: Date,
        val description: String?,
        val roomNumber: String?,
        val fromQuickCreate: Boolean = false) : Serializable
