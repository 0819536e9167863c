/*
 * Holds a currency code and its decimal rounding scale, with two presets.
 */
package app.currency

import java.io.Serializable

data class Currency(val symbol: String, val roundingScale: Int) : Serializable {

    companion object {
        val USD = Currency("USD", 2)
        val IDR = Currency("IDR", 0)
    }
}
