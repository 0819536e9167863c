package app.currency

/**
 * What an amount is prefixed with: the currency code, its symbol, both, or nothing.
 */
enum class CurrencyDecorator {
    CODE,
    CODE_SYMBOL,
    SYMBOL,
    NOTHING
}
