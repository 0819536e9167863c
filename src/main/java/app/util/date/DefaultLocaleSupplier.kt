package app.util.date

import java.util.Locale

/**
 * Supplies the device's default locale.
 */
internal object DefaultLocaleSupplier : () -> Locale {
    /**
     * Read once by the Lazy in DateFormatter.
     */
    override fun invoke(): Locale {
        return Locale.getDefault()
    }
}
