package app.property

/**
 * The country a property is in, where the app's forms differ by country.
 */
enum class Country {
    ITALY,
    OTHER;

    companion object {
        fun fromIsoCode(isoCode: String?): Country =
            if (isoCode.equals("IT", ignoreCase = true)) ITALY else OTHER
    }
}
