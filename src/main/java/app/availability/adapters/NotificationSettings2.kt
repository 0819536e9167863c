/*
 * Holds five required values read from one GraphQL response object: the __typename string and four
 * booleans. The nested mapper reads each entry of FIELDS in order through an Apollo ResponseReader
 * and passes the results to the constructor. equals, hashCode and toString then treat an instance
 * as a plain value over those five fields.
 */
package app.availability.adapters

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

class NotificationSettings2(
    val __typename: String,
    val created: Boolean,
    val cancelled: Boolean,
    val checkedIn: Boolean,
    val checkedOut: Boolean
) {
    override fun toString(): String {
        return "NotificationSettings(__typename=$__typename, created=$created, cancelled=$cancelled, " +
            "checkedIn=$checkedIn, checkedOut=$checkedOut)"
    }

    /**
     * Two instances are equal only when all five fields match. The fields are checked in
     * declaration order, and the check stops at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NotificationSettings2) {
            return false
        }
        if (this.__typename != other.__typename) {
            return false
        }
        if (this.created != other.created) {
            return false
        }
        if (this.cancelled != other.cancelled) {
            return false
        }
        if (this.checkedIn != other.checkedIn) {
            return false
        }
        if (this.checkedOut != other.checkedOut) {
            return false
        }
        return true
    }

    /**
     * Combines the fields with the multiply-by-31 scheme, with each boolean adding 1 or 0, so
     * equal instances get equal hashes. For example, a __typename hash h with all four flags true
     * gives ((((h*31+1)*31+1)*31+1)*31+1).
     */
    override fun hashCode(): Int {
        var result = __typename.hashCode()
        result = result * 31 + (if (created) 1 else 0)
        result = result * 31 + (if (cancelled) 1 else 0)
        result = result * 31 + (if (checkedIn) 1 else 0)
        result = result * 31 + (if (checkedOut) 1 else 0)
        return result
    }

    object NotificationSettingsMapper {
        @JvmStatic
        fun fromReader(reader: ResponseReader): NotificationSettings2 {
            // Every entry in FIELDS is declared non-optional, so each read uses !! and a missing
            // value throws instead of producing a half-built object.
            val __typename: String = reader.readString(FIELDS[0])!!
            val created: Boolean = reader.readBoolean(FIELDS[1])!!
            val cancelled: Boolean = reader.readBoolean(FIELDS[2])!!
            val checkedIn: Boolean = reader.readBoolean(FIELDS[3])!!
            val checkedOut: Boolean = reader.readBoolean(FIELDS[4])!!
            return NotificationSettings2(
                __typename, created, cancelled, checkedIn, checkedOut
            )
        }
    }

    companion object {
        /**
         * Positions here must match the indexes read in fromReader: entry 0 is the __typename
         * string and entries 1 to 4 are the booleans. The false fourth argument marks each one as
         * required.
         */
        val FIELDS = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forBoolean("created", "created", null, false, null),
            ResponseField.forBoolean("cancelled", "cancelled", null, false, null),
            ResponseField.forBoolean("checkedIn", "checkedIn", null, false, null),
            ResponseField.forBoolean("checkedOut", "checkedOut", null, false, null)
        )
    }

}
