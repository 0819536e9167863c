/*
 * Holds one availability entry together with its Apollo field definitions, and all three fields
 * are declared non-null.
 */
package app.availability.adapters

import app.filter.ScalarType
import com.apollographql.apollo.api.ResponseField

data class RoomAvailability(
    val __typename: String,
    val date: Any,
    val available: Int,
) {
    companion object {
        @JvmField
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("date", "date", null, false, ScalarType.DATE, null),
            ResponseField.forInt("available", "available", null, false, null)
        )
    }

}
