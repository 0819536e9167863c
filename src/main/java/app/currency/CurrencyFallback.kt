package app.currency

/**
 * What an amount that is missing prints as: a dash, or nothing.
 */
enum class CurrencyFallback {
    DASH,
    NOTHING
}
