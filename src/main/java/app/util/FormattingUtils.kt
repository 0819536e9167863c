package app.util

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.w1_2
import app.core.CoreConfig
import app.regex.Patterns
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import u.a3_2
import u.z2_2
import u0.g_2
import u0.i_2
import v1.w_2
import y0.c_2
import y0.d_2
import y0.f_2

object FormattingUtils : ThemeProvider {

    fun rectFromOriginAndSize(origin: Long, size: Long): d_2 {
        val x = c_2.d(origin)
        val y = c_2.e(origin)
        return d_2(
            x,
            y,
            x + f_2.e(size),
            y + f_2.c(size)
        )
    }

    /**
     * Packs both offsets into one Long; both must be non-negative, but end may be below start.
     * textRange(2, 5) == 8589934597, that is 2 * 2^32 + 5.
     */
    fun textRange(start: Int, end: Int): Long {
        require(start >= 0) {
            "start cannot be negative. [start: $start, end: $end]"
        }
        require(end >= 0) {
            "end cannot be negative. [start: $start, end: $end]"
        }
        // start goes into the high 32 bits, end into the low 32 bits
        return (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)
    }

    fun Long.coerceTextRange(
        maximumValue: Int
    ): Long {
        // The arithmetic shift of the high 32 bits recovers start as packed by textRange.
        val start = (this shr 32).toInt()
        val end = w_2.c(this)
        val newStart = start.coerceIn(
            minimumValue = 0,
            maximumValue = maximumValue
        )
        val newEnd = end.coerceIn(
            minimumValue = 0,
            maximumValue = maximumValue
        )
        // Returns the same value when both ends already lie in 0..maximumValue; otherwise it
        // repacks, e.g. (2, 5) with maximum 3 becomes (2, 3).
        if (newStart == start && newEnd == end) return this
        return textRange(start = newStart, end = newEnd)
    }

    /**
     * Turns the default locale's decimal separator into '.', e.g. "1,5" becomes "1.5" where the
     * separator is ','. Grouping separators are left alone.
     */
    fun String.normalizeDecimalSeparator(): String {
        val format: DecimalFormat = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
        val symbols: DecimalFormatSymbols = format.decimalFormatSymbols
        return replace(symbols.decimalSeparator.toString(), ".")
    }

    /**
     * Inverse of normalizeDecimalSeparator: every '.' becomes the default locale's decimal
     * separator.
     */
    fun String.localizeDecimalSeparator(): String {
        val format: DecimalFormat = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
        val symbols: DecimalFormatSymbols = format.decimalFormatSymbols
        return replace(".", symbols.decimalSeparator.toString())
    }

    /**
     * Uses BigDecimal syntax, so only '.' separates decimals and "1e3" or "-2" pass; an empty
     * string fails. Normalize localized input first.
     */
    fun String.isDecimalNumber(): Boolean {
        return this.toBigDecimalOrNull() != null
    }

    /**
     * Null is rejected, and the whole input must match the pattern, not just a part of it.
     */
    fun isValidFormat(input: String?): Boolean {
        return if (input != null) Patterns.validFormat.matcher(input).matches() else false
    }

    @Composable
    fun rememberDefaultState(): a3_2 = rememberSaveable(saver = a3_2.f) {
        a3_2(0)
    }

    fun String.highlightSubstring(color: Int, completeText: String): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(completeText)
        // indexOf is -1 when the text is absent; the next check returns early so -1 never reaches
        // setSpan.
        val start = completeText.indexOf(this)
        if (!completeText.contains(this)) return spannable
        // Only the first occurrence gets bold and the color.
        val end = start + this.length
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(
            ForegroundColorSpan(color),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    fun i_2.withScrollState(
        state: a3_2,
        reverse: Boolean = true
    ): i_2 {
        return g_2.a(this, w1_2.a_5, z2_2(state, null, false, reverse))
    }

    override fun provideConfig(): Any? {
        val registered: List<*> = ConfigRegistry.entries
        return CoreConfig.instance.supplier.get().value()
    }
}
