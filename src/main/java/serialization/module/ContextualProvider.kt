package serialization.module

/**
 * Supplies the contextual serializer registered for a class.
 */
public abstract class ContextualProvider {
    /**
     * Returns the serializer for the given [typeArgumentsSerializers], or `null` if there is none.
     */
    public abstract fun createSerializer(typeArgumentsSerializers: List<hm.b_2<*>>): hm.b_2<*>?

    class NullContextualProvider : ContextualProvider() {
        // Yields null for any type arguments.
        override fun createSerializer(typeArgumentsSerializers: List<hm.b_2<*>>): hm.b_2<*>? = null

        // The class holds no state, so all instances compare equal.
        override fun equals(other: Any?): Boolean = other is NullContextualProvider

        override fun hashCode(): Int = 0
    }

    class ThrowingContextualProvider : ContextualProvider() {
        /**
         * Any lookup through this provider fails with NullPointerException instead of returning
         * null.
         */
        override fun createSerializer(typeArgumentsSerializers: List<hm.b_2<*>>): hm.b_2<*> {
            throw NullPointerException()
        }
    }
}
