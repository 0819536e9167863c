/*
 * Lists every Language value and picks the one whose code matches the default locale's language,
 * falling back to ENGLISH.
 */
package app.locale

import android.content.Context
import java.util.Locale

class LanguageSelector(context: Context) : LanguageRepository {

    override fun getCurrentLanguage(): Language {
        val currentLanguageCode = Locale.getDefault().language
        return getLanguages().find { it.code == currentLanguageCode } ?: Language.ENGLISH
    }

    override fun getLanguages(): List<Language> = Language.values().toList()
}
