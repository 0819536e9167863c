package app.locale

/**
 * The languages the app offers and the one in use.
 */
interface LanguageRepository {
    fun getCurrentLanguage(): Language

    fun getLanguages(): List<Language>
}
