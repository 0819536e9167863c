package app.currency

/**
 * What CurrencyFormatter puts before an amount: code and symbol, symbol, code, or nothing.
 */
enum class CurrencyDecorator {
    CODE_SYMBOL,
    SYMBOL,
    CODE,
    NOTHING
}
