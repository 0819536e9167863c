package app.locale

/**
 * A language the app offers, by its ISO 639 code: those of the older version's language screen.
 */
enum class Language(val code: String) {
    ENGLISH("en"),
    FRENCH("fr"),
    GERMAN("de"),
    ITALIAN("it"),
    PORTUGUESE("pt"),
    SPANISH("es"),
    THAI("th")
}
