package observer

/**
 * An event that carries nothing but the fact that it happened.
 */
typealias Signal = Event<Unit>
