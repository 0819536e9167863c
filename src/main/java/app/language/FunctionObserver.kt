package app.language

import androidx.lifecycle.Observer

/**
 * A [Observer] implementation that calls the provided [callback] on each change.
 */

class FunctionObserver<T>(
    private val callback: (T) -> Unit
) : Observer<T> {

    /**
     * Forwards every emission unchanged, including null when T is nullable.
     */
    override fun onChanged(value: T) {
        callback(value)
    }

}
