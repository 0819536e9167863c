/*
 * Lists card brands, each carrying the exact string sent over the API as its rawValue.
 */
package app.filter

import com.apollographql.apollo.api.EnumValue

enum class CardType(
    override val rawValue: String
) : EnumValue {

    AMEX(rawValue = "AMEX"),
    DINERS_CLUB(rawValue = "DINERS_CLUB"),
    DISCOVER(rawValue = "DISCOVER"),
    JCB(rawValue = "JCB"),
    MASTER_CARD(rawValue = "MASTER_CARD"),
    UNION_PAY(rawValue = "UNION_PAY"),
    VISA(rawValue = "VISA"),
    VISA_DEBIT(rawValue = "VISA_DEBIT"),
    MAESTRO(rawValue = "MAESTRO"),
    LASER(rawValue = "LASER"),
    UNKNOWN__(rawValue = "UNKNOWN__");

    companion object {
        /**
         * Scans all constants with case-sensitive equality, so any unmatched string, such as
         * lowercase "visa", yields UNKNOWN__ instead of throwing.
         */
        fun fromRawValue(rawValue: String): CardType =
            CardType.values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
