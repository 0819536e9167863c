/*
 * Turns a nullable BigDecimal into display text for a currency. format picks a locale, decides how
 * many fraction digits to show, builds a DecimalFormat pattern, attaches a prefix chosen by the
 * decorator, and then rounds the value to that scale before formatting it. Whole amounts lose
 * their fraction digits. A null amount becomes a dash, an empty string or a formatted zero,
 * depending on the fallback.
 */
package app.currency

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object CurrencyFormatter {

    /**
     * Only IDR uses this locale, so its grouping and decimal separators follow Indonesian
     * conventions; every other currency uses the JVM default locale.
     */
    val indonesianLocale = Locale("in", "ID")
    /**
     * Matches plain strings that are whole numbers, optionally followed by a point and only zeros,
     * such as 12, -7 or 12.000; 12.50 does not match.
     */
    val numberPattern = Regex(pattern = "-?+\\d+(\\.0*)?")

    /**
     * Display symbols keyed by currency code; a code missing here is shown as the code itself by
     * the symbol decorators.
     */
    val currencySymbols = mapOf(
        "EUR" to "€",
        "USD" to "$",
        "GBP" to "£",
        "CZK" to "Kč",
        "TRY" to "₺",
        "AED" to "د.إ",
        "AFN" to "؋",
        "ARS" to "$",
        "AUD" to "$",
        "BBD" to "$",
        "BDT" to " Tk",
        "BGN" to "лв",
        "BHD" to "BD",
        "BMD" to "$",
        "BND" to "$",
        "BOB" to "\$b",
        "BRL" to "R\$",
        "BTN" to "Nu.",
        "BZD" to "BZ\$",
        "CAD" to "$",
        "CHF" to "CHF",
        "CLP" to "$",
        "CNY" to "¥",
        "COP" to "$",
        "CRC" to "₡",
        "DKK" to "kr",
        "DOP" to "RD\$",
        "EGP" to "£",
        "ETB" to "Br",
        "GEL" to "₾",
        "GHS" to "¢",
        "GMD" to "D",
        "GYD" to "$",
        "HKD" to "$",
        "HRK" to "kn",
        "HUF" to "Ft",
        "IDR" to "Rp",
        "ILS" to "₪",
        "INR" to "₹",
        "ISK" to "kr",
        "JMD" to "J\$",
        "JPY" to "¥",
        "KES" to "KSh",
        "KRW" to "₩",
        "KWD" to "د.ك",
        "KYD" to "$",
        "KZT" to "лв",
        "LAK" to "₭",
        "LKR" to "₨",
        "LRD" to "$",
        "LTL" to "Lt",
        "MAD" to "MAD",
        "MDL" to "MDL",
        "MKD" to "ден",
        "MNT" to "₮",
        "MUR" to "₨",
        "MWK" to "MK",
        "MXN" to "$",
        "MYR" to "RM",
        "MZN" to "MT",
        "NAD" to "$",
        "NGN" to "₦",
        "NIN" to "₦",
        "NIO" to "C\$",
        "NOK" to "kr",
        "NPR" to "₨",
        "NZD" to "$",
        "OMR" to "﷼",
        "PEN" to "S/.",
        "PGK" to "K",
        "PHP" to "₱",
        "PKR" to "₨",
        "PLN" to "zł",
        "PYG" to "Gs",
        "QAR" to "﷼",
        "RON" to "lei",
        "RSD" to "Дин.",
        "RUB" to "₽",
        "SAR" to "﷼",
        "SEK" to "kr",
        "SGD" to "$",
        "SOS" to "S",
        "SRD" to "$",
        "THB" to "฿",
        "TTD" to "TT\$",
        "TWD" to "NT\$",
        "TZS" to "TSh",
        "UAH" to "₴",
        "UGX" to "USh",
        "UYU" to "\$U",
        "VEF" to "Bs",
        "VND" to "₫",
        "YER" to "﷼",
        "ZAR" to "R"
    )

    @JvmStatic
    fun format(
        decimal: BigDecimal?,
        currency: Currency,
        currencyDecorator: CurrencyDecorator = CurrencyDecorator.CODE,
        roundingMode: RoundingMode = RoundingMode.DOWN,
        currencyFallback: CurrencyFallback = CurrencyFallback.DASH
    ): String {
        val locale = when(currency.symbol) {
            "IDR" -> indonesianLocale
            else -> Locale.getDefault()
        }

        // A whole value has no fraction digits even for a scale-2 currency: USD 12.00 gives scale
        // 0, while 12.5 keeps the currency scale of 2.
        val scale: Int = when {
            decimal != null && decimal.toPlainString().matches(numberPattern) -> 0
            else -> currency.roundingScale
        }

        // The fraction part repeats 0 once per scale digit, so scale 2 yields ###,###,###,##0.00.
        val pattern = when (scale) {
            0 -> "###,###,###,##0"
            else -> "###,###,###,##0" + "." + (0 until scale).joinToString(transform = { "0" }, separator = "")
        }

        val currencyFormat = DecimalFormat(pattern, DecimalFormatSymbols(locale)).apply {
            when (currencyDecorator) {
                // When the mapped symbol differs from the code both are shown, so USD -5 becomes
                // "USD -$5"; a currency mapped to itself, like CHF, shows the code only once.
                CurrencyDecorator.CODE_SYMBOL -> (currencySymbols[currency.symbol] ?: currency.symbol).also {
                    if (it != currency.symbol) {
                        negativePrefix = "${currency.symbol} -$it"
                        positivePrefix = "${currency.symbol} $it"
                    } else {
                        negativePrefix = "${currency.symbol} -"
                        positivePrefix = "${currency.symbol} "
                    }
                }
                // Symbol only, with no space: USD 5 gives "$5" and -5 gives "-$5".
                CurrencyDecorator.SYMBOL -> (currencySymbols[currency.symbol] ?: currency.symbol).also {
                    negativePrefix = "-$it"
                    positivePrefix = it
                }
                CurrencyDecorator.CODE -> {
                    negativePrefix = "${currency.symbol} -"
                    positivePrefix = "${currency.symbol} "
                }
                CurrencyDecorator.NOTHING -> {
                    negativePrefix = "-"
                    positivePrefix = ""
                }
            }
        }

        // The default DOWN truncates toward zero, so USD 1.239 becomes 1.23 and -1.239 becomes
        // -1.23.
        val roundedDecimal = decimal?.setScale(scale, roundingMode)

        return when {
            // Only DASH and NOTHING produce text for a null amount. Any other fallback formats
            // zero at the currency scale with the usual prefix, so USD with the CODE decorator
            // gives "USD 0.00".
            roundedDecimal == null && (currencyFallback == CurrencyFallback.DASH || currencyFallback == CurrencyFallback.NOTHING) -> {
                when (currencyFallback) {
                    CurrencyFallback.DASH -> "-"
                    else -> ""
                }
            }
            else -> currencyFormat.format(roundedDecimal ?: BigDecimal.ZERO)
        }
    }
}
