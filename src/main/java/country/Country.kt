package country

/**
 * Countries whose properties the app treats apart, found by their ISO 3166-1 alpha-2 code.
 */
enum class Country(val isoCode: String) {
    ITALY("IT");

    companion object {
        /** The country with this code, in any letter case; null for a country not listed. */
        fun fromIsoCode(isoCode: String): Country? = values().firstOrNull { it.isoCode.equals(isoCode, ignoreCase = true) }
    }
}
