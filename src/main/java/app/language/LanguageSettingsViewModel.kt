/*
 * Drives a language settings screen by holding the available and current languages in one
 * observable state and turning each new state into a list of picker items. The language list is
 * read from the repository during construction. The current language is filled in later by a
 * coroutine started from init. Until it is set, the mapping produces an empty list. Picking a
 * language item posts to selectionEvents for the screen to observe.
 */
package app.language

import analytics.EventListener
import analytics.ScreenView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.list.ClickListener
import app.list.ItemModel
import app.locale.LanguageRepository
import app.ui.card.CornerPosition
import app.ui.util.post
import java.util.Locale
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import com.torvino.littlehotelier.view.item.card.CardTextPickerItem
import com.torvino.settings.language.LanguageSettingsLayoutManager
import com.torvino.settings.language.LanguageSettingsLayoutManager.LanguageAlviBexItem
import com.torvino.settings.language.LanguageSettingsLayoutManager.LanguageSettingsData
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import observer.Signal

class LanguageSettingsViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    analytics: EventListener,
    private val layoutManager: LanguageSettingsLayoutManager,
    private val languageRepository: LanguageRepository
) : CoroutineViewModel(coroutineContextProvider), ClickListener, CardTextPickerItem.PickerClickListener {

    /**
     * items is derived from this value's liveData, so each new value it publishes rebuilds the
     * whole item list.
     */
    private val languageState = ObservableValue(
        LanguageSettingsData(languages = languageRepository.getLanguages())
    )

    // One picker card per language; the first and last cards get the rounded corners.
    val items: LiveData<List<ItemModel>> = languageState.liveData.asFlow()
        .map { data ->
            val result = ArrayList<ItemModel>()
            val languages = data.languages
            val currentLanguage = data.currentLanguage
            // Both parts must be present; with either one null, or with no languages, the emitted
            // list is empty.
            if (languages != null && currentLanguage != null) {
                languages.forEachIndexed { index, language ->
                    val position = when {
                        // The single-language case is checked first because index 0 is then also
                        // the last; with three languages, indices 0, 1, 2 give TOP, MIDDLE,
                        // BOTTOM.
                        languages.size == 1 -> CornerPosition.ROUNDED
                        index == 0 -> CornerPosition.TOP
                        languages.size == index + 1 -> CornerPosition.BOTTOM
                        else -> CornerPosition.MIDDLE
                    }
                    // The label is the code's language name in the device's default locale, and
                    // only the item holding the same instance as currentLanguage is marked
                    // selected.
                    result.add(LanguageAlviBexItem(Locale(language.code).displayLanguage, language === currentLanguage, language, position))
                }
            }
            result
        }
        .asLiveData()

    /**
     * Written only by onPicked, and nothing from the picked item is put into it here.
     */
    val selectionEvents = MutableLiveData<Signal>()

    init {
        analytics.onToolbar(
            ScreenView("mob_settings_language_view")
        )
        // Property initialisers above run before this block, so languageState and items already
        // exist when the update is launched.
        observeLanguages()
    }

    fun observeLanguages() {
        // The current language is read inside the coroutine, so the state update happens after
        // construction rather than during it.
        scope.launch {
            languageState.update {
                copy(
                    currentLanguage = languageRepository.getCurrentLanguage()
                )
            }
        }
    }

    override fun onPicked(item: CardTextPickerItem) {
        // Picker items of any other type are ignored.
        if (item is LanguageAlviBexItem) {
            selectionEvents.post()
        }
    }

}
