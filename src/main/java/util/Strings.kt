package util

/**
 * Joins the labels of a two-field row into the one tag that stands for the row, and a currency
 * symbol with the separator before an amount.
 */
object Strings {
    fun combine(first: String, second: String): String = first + second

    /** A currency symbol and the separator that follows it, e.g. "USD ". */
    fun join(first: String?, second: String): String = "$first$second"
}
