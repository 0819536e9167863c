/*
 * Small stateless helpers: packing and clamping Compose text ranges, building a Rect from packed
 * values, swapping the default locale's decimal separator with '.', validating numbers and email
 * text, a saved scroll state, and highlighting a substring. The suppression lets the file
 * construct Offset, Size and TextRange from packed Long values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Patterns
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.text.TextRange
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

object FormattingUtils {

    /**
     * origin and size are packed Offset and Size values; the Rect runs from the origin to the
     * origin plus width and height.
     */
    fun rectFromOriginAndSize(origin: Long, size: Long): Rect {
        val x = Offset(origin).x
        val y = Offset(origin).y
        return Rect(
            x,
            y,
            x + Size(size).width,
            y + Size(size).height
        )
    }

    /**
     * Example: textRange(2, 5) gives 0x0000000200000005.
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

    /**
     * Clamps both ends into 0..maximumValue and returns the receiver itself when nothing moved.
     * Example: the range (3, 12) with maximumValue 10 becomes (3, 10). A negative maximumValue
     * makes coerceIn throw.
     */
    fun Long.coerceTextRange(
        maximumValue: Int
    ): Long {
        val start = (this shr 32).toInt()
        val end = TextRange(this).end
        val newStart = start.coerceIn(
            minimumValue = 0,
            maximumValue = maximumValue
        )
        val newEnd = end.coerceIn(
            minimumValue = 0,
            maximumValue = maximumValue
        )
        if (newStart == start && newEnd == end) return this
        return textRange(start = newStart, end = newEnd)
    }

    /**
     * Where the locale uses ',', "1,5" becomes "1.5"; where it uses '.', nothing changes.
     */
    fun normalizeDecimalSeparator(value: String): String {
        val format: DecimalFormat = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
        val symbols: DecimalFormatSymbols = format.decimalFormatSymbols
        return value.replace(symbols.decimalSeparator.toString(), ".")
    }

    /**
     * Every '.' becomes the locale's separator, undoing normalizeDecimalSeparator.
     */
    fun localizeDecimalSeparator(value: String): String {
        val format: DecimalFormat = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
        val symbols: DecimalFormatSymbols = format.decimalFormatSymbols
        return value.replace(".", symbols.decimalSeparator.toString())
    }

    /**
     * BigDecimal parsing accepts forms such as "-2", "1.5" and "1e3" but rejects "1,5" and the
     * empty string, so localized text passes only after normalizeDecimalSeparator.
     */
    fun isDecimalNumber(value: String): Boolean {
        return value.toBigDecimalOrNull() != null
    }

    /**
     * Keeps digits, '-' and the default locale's decimal separator, which becomes '.', so a
     * typed amount such as "1.234,5" reads as "1234.5" where the separator is ','.
     */
    fun removeFormatting(value: String): String {
        val format: DecimalFormat = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
        val separator = format.decimalFormatSymbols.decimalSeparator
        return normalizeDecimalSeparator(value.filter { it.isDigit() || it == '-' || it == separator })
    }

    /**
     * Null is rejected; otherwise the whole input must match Android's email address pattern.
     */
    fun isValidFormat(input: String?): Boolean {
        return if (input != null) Patterns.EMAIL_ADDRESS.matcher(input).matches() else false
    }

    @Composable
    fun rememberDefaultState(): ScrollState = rememberSaveable(saver = ScrollState.Saver) {
        ScrollState(0)
    }

    /**
     * The receiver is the text to find. Only its first occurrence in completeText gets the bold
     * and color spans, and when it is absent the builder comes back with no spans.
     */
    fun String.highlightSubstring(color: Int, completeText: String): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(completeText)
        val start = completeText.indexOf(this)
        if (!completeText.contains(this)) return spannable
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
}
