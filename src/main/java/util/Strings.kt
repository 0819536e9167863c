package util

/**
 * Joins the labels of a two-field row into the one tag that stands for the row.
 */
object Strings {
    fun combine(first: String, second: String): String = first + second
}
