/*
 * Distinguishes individual and organisation parties by their API string, and fromRawValue maps any
 * unmatched string to UNKNOWN__ instead of failing.
 */
package app.filter

import com.apollographql.apollo.api.EnumValue

enum class PartyType(
    override val rawValue: String
) : EnumValue {

    INDIVIDUAL(rawValue = "INDIVIDUAL"),
    ORGANISATION(rawValue = "ORGANISATION"),
    UNKNOWN__(rawValue = "UNKNOWN__");

    companion object {
        fun fromRawValue(rawValue: String): PartyType =
            PartyType.values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
