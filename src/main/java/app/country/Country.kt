package app.country

import java.util.Locale

/**
 * A country a guest's address can be in, as the form's country list shows it.
 */
data class Country(
    val countryName: String,
    val isoCode: String
) {
    companion object {
        /** The country of the device's country list that goes by this name, if any. */
        fun fromName(name: String): Country? =
            Locale.getISOCountries()
                .map { Country(Locale("", it).displayCountry, it) }
                .firstOrNull { it.countryName == name }

        /**
         * The states a guest address in this country picks from, as (label, value) pairs. The app
         * holds no state lists, so every country uses the plain state field.
         */
        fun statesFor(country: Country, propertyCountry: app.property.Country): List<Pair<String, String>> =
            emptyList()
    }
}
