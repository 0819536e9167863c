/*
 * Builds LanguageSettingsViewModel for a ViewModelProvider. It passes through the injected
 * analytics, coroutine provider and repository. It also creates a fresh
 * LanguageSettingsLayoutManager from the context's resources on each create call.
 */
package app.language

import android.content.Context
import analytics.EventListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.locale.LanguageRepository
import app.viewmodel.CoroutineContextProvider
import com.torvino.settings.language.LanguageSettingsLayoutManager

/**
 * A [ViewModelProvider.Factory] for instantiating [LanguageSettingsViewModel]
 * with custom injected parameters.
 */
class LanguageSettingsViewModelFactory(
    private val context: Context,
    private val analytics: EventListener,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val languageRepository: LanguageRepository
) : ViewModelProvider.Factory {

    /**
     * modelClass is never checked, so callers must request LanguageSettingsViewModel for the
     * returned object to match T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LanguageSettingsViewModel(
            coroutineContextProvider,
            analytics,
            LanguageSettingsLayoutManager(context.resources),
            languageRepository
        ) as T
    }
}
