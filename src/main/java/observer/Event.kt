/*
 * Event lets a LiveData value be consumed once: observers flip handled, and equality and hashing
 * count handled as well as value.
 */
package observer

/**
 * Wraps a value that observers consume only once.
 */
open class Event<out T>(
    val value: T,
) {
    var handled: Boolean = false

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Event<*>) return false
        if (value != other.value) return false
        return handled == other.handled
    }

    final override fun hashCode(): Int =
        (value?.hashCode() ?: 0) * 31 + handled.hashCode()
}
