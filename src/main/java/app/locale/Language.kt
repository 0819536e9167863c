package app.locale

/**
 * A language the app offers, by its ISO 639 code.
 */
enum class Language(val code: String) {
    ENGLISH("en")
}
