/*
 * Holds a composition local whose consumers read 1.0f unless a provider supplies another alpha.
 */
package app.ui.helpers

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

object AlphaDefaults {
    val DefaultAlpha: ProvidableCompositionLocal<Float> = compositionLocalOf { 1.0f }
}
