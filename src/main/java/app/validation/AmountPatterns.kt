package app.validation

/**
 * Patterns the reservation form checks buyer codes against: letters and digits only.
 */
object AmountPatterns {
    val pattern = Regex("^[A-Za-z0-9]+$")
}
