/*
 * Reuses one SimpleDateFormat per pattern, locale and time zone combination.
 */
package app.util.date

import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

class DateFormatCache {

    private val formatters: HashMap<String, SimpleDateFormat> = HashMap()

    fun getFormatter(dateFormat: DateFormat2, locale: Locale, timeZone: TimeZoneOption): SimpleDateFormat {
        val key = dateFormat.pattern + locale.displayCountry + locale.displayLanguage + timeZone.timeZone.id

        val retval = synchronized(formatters) { formatters[key] }
        if (retval != null) {
            return retval
        }
        val simpleDateFormat = SimpleDateFormat(dateFormat.pattern, locale)
        simpleDateFormat.timeZone = timeZone.timeZone
        // The formatter is built outside the lock, so two threads may build one each; getOrPut
        // keeps whichever was stored first and both callers return it.
        return synchronized(formatters) {
            formatters.getOrPut(key) { simpleDateFormat }
        }
    }
}
