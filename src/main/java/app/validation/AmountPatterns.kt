package app.validation

/**
 * Patterns the reservation form checks buyer codes against: letters and digits only.
 */
object AmountPatterns {
    val buyerCodePattern = Regex("^[A-Za-z0-9]+$")

    /**
     * What is not part of a typed amount (the currency symbol, spaces): removed to leave the
     * digits and the decimal separator, so "$ 12.50" gives "12.50".
     */
    val nonNumericPattern = Regex("[^0-9.,]")

    /**
     * The same characters as nonNumericPattern, for a field's editable text.
     */
    val nonDigitRegex = nonNumericPattern

    /**
     * A typed amount: digits with at most one decimal separator and two decimals.
     */
    val allowedPattern = Regex("^[0-9]*([.,][0-9]{0,2})?$")
}
