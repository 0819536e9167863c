/*
 * Returns false on every call; fits any () -> Boolean parameter.
 */
package app.util.functions

object FalseSupplier : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
