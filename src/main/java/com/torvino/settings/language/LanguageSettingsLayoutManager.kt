/*
 * Holds the state and row type for the language list: LanguageSettingsData carries the available
 * languages and the current one, and both stay null until set.
 */
package com.torvino.settings.language

import android.content.res.Resources
import app.locale.Language
import app.ui.card.CornerPosition
import com.torvino.littlehotelier.view.item.card.CardTextPickerItem

class LanguageSettingsLayoutManager(resources: Resources) {

    data class LanguageSettingsData(
        val languages: List<Language>? = null,
        val currentLanguage: Language? = null
    )

    /**
     * Keeps its Language so a clicked row can be mapped back to the language it shows.
     */
    class LanguageAlviBexItem(title: String, isSelected: Boolean, val language: Language,
                                 cardShape: CornerPosition) : CardTextPickerItem(
        CardTextPickerItem.Data(
            title,
            cardShape,
            isSelected
        )
    )
}
