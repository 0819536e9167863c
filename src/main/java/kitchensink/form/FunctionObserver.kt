package kitchensink.form

import androidx.lifecycle.Observer

/**
 * A simple observer for a LiveData which delegates the observation to a callback function which
 * gets invoked on data change.
 */
class FunctionObserver<T>(private val callback: (value: T) -> Unit) : Observer<T> {

    /**
     * Passes each new value straight to the callback, unchanged and unfiltered.
     */
    override fun onChanged(value: T) {
        callback(value)
    }
}
