package app.util.functions

/**
 * A function that always returns false.
 */
object FalseProvider : () -> Boolean {
    /**
     * Singleton instance, so passing it as a function allocates nothing.
     */
    override fun invoke(): Boolean {
        return false
    }
}
