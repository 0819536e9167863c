package app.currency

/**
 * What CurrencyFormatter shows for a missing amount: a dash, nothing, or zero.
 */
enum class CurrencyFallback {
    DASH,
    NOTHING,
    ZERO
}
