/*
 * Supplies a new DateFormatCache when the lazy formatter cache first initialises.
 */
package app.util.date

internal object DateFormatterFactory : () -> DateFormatCache {
    override fun invoke(): DateFormatCache {
        return DateFormatCache()
    }
}
