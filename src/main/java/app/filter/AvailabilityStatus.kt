/*
 * Maps API availability strings to enum constants, and fromRawValue falls back to UNKNOWN__ when
 * no constant's rawValue matches exactly.
 */
package app.filter

import com.apollographql.apollo.api.EnumValue

enum class AvailabilityStatus(
    override val rawValue: String
) : EnumValue {

    FULLY_AVAILABLE(rawValue = "fully_available"),
    PARTIALLY_AVAILABLE(rawValue = "partially_available"),
    NOT_AVAILABLE(rawValue = "not_available"),
    UNKNOWN__(rawValue = "UNKNOWN__");

    companion object {
        fun fromRawValue(rawValue: String): AvailabilityStatus =
            AvailabilityStatus.values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
