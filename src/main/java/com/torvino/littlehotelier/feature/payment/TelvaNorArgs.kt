/*
 * Serializable arguments whose flags are set at construction from which ids and dates were given.
 */
package com.torvino.littlehotelier.feature.payment

import androidx.annotation.Keep

import java.io.Serializable
import java.util.Date

@Keep
data class TelvaNorArgs(
    val uuid: String? = null,
    val roomUuid: String? = null,
    val startDate : Date? = null,
    val endDate : Date? = null,
) : Serializable {

    /**
     * Body properties fall outside data-class equals and copy; no uuid, a roomUuid and both dates
     * set hasDateRangeSelected and fromQuickCreate only.
     */
    var editMode: Boolean = (uuid != null && roomUuid != null)
    var hasDateRangeSelected: Boolean = (startDate != null && endDate != null)
    var fromQuickCreate: Boolean = (uuid == null && roomUuid != null &&
            startDate != null && endDate != null)

}
