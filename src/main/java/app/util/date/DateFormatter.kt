package app.util.date

import java.util.Date
import java.util.Calendar
import java.util.Locale

/**
 * Captured once, so formatting keeps the locale that was current at first use.
 */
private val defaultLocale: Lazy<Locale> = lazy(DefaultLocaleSupplier)
private val formatterCache: Lazy<DateFormatCache> = lazy(DateFormatterFactory)

/**
 * Formats a date using the supplied [DateFormat2] format, [TimeZoneOption] and [Locale], or the device defaults if none are supplied.
 */
fun Date.format(dateFormat: DateFormat2, timeZone: TimeZoneOption = TimeZoneOption.DEVICE, locale: Locale = defaultLocale.value): String {
    // Formatters are shared through the cache and SimpleDateFormat keeps mutable state, so every
    // use locks the instance.
    val simpleDateFormat = formatterCache.value.getFormatter(dateFormat, locale, timeZone)
    synchronized(simpleDateFormat) {
        return simpleDateFormat.format(this)
    }
}

/**
 * Formats a Calendar's date using the supplied [DateFormat2] format using the device's timezone and locale.
 */
fun Calendar.format(dateFormat: DateFormat2): String = this.time.format(dateFormat, TimeZoneOption.DEVICE, defaultLocale.value)

/**
 *  Parses  a date using the supplied [DateFormat2] format using the device's time zone and locale.
 */
fun String.parse(dateFormat: DateFormat2): Date
        = this.parseOrNull(dateFormat) ?: throw IllegalArgumentException("Can not parse $this with ${dateFormat.pattern}")

/**
 * Any exception from parsing yields null. DateFormat.parse may stop before the end of the text, so
 * trailing characters do not cause a failure.
 */
fun String.parseOrNull(dateFormat: DateFormat2, timeZone: TimeZoneOption, locale: Locale): Date? {
    val simpleDateFormat = formatterCache.value.getFormatter(dateFormat, locale, timeZone)
    synchronized(simpleDateFormat) {
        return try {
            simpleDateFormat.parse(this)
        } catch (ex: Exception) {
            null
        }
    }
}

/**
 *  Parses  a date using the supplied [DateFormat2] format using the device's time zone and locale.
 */
fun String.parseOrNull(dateFormat: DateFormat2): Date? {
    // Delegates with the device zone and the locale captured on first use.
    return this.parseOrNull(dateFormat, TimeZoneOption.DEVICE, defaultLocale.value)
}

/**
 * Formats with the device zone and default locale, as Date.format does.
 */
object DateFormatter {
    fun formatDateWithDefaults(date: Date, dateFormat: DateFormat2): String = date.format(dateFormat)

    fun parseDate(text: String, dateFormat: DateFormat2): Date = text.parse(dateFormat)
}
