/*
 * Returns Locale.getDefault() on each call; displayLocale reads it lazily, once.
 */
package app.util.date

import java.util.Locale

object DefaultLocale : () -> Locale {
    override fun invoke(): Locale {
        return Locale.getDefault()
    }
}
