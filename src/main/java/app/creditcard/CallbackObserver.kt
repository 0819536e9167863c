package app.creditcard

import androidx.lifecycle.Observer

/**
 * An [Observer] that passes each changed value to the given callback.
 */
class CallbackObserver<T>(private val callback: (T) -> Unit) : Observer<T> {

    /**
     * Passes each value on as is; nothing is filtered or moved to another thread.
     */
    override fun onChanged(value: T) = callback(value)
}
