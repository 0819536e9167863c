package paymentsummary

import androidx.lifecycle.Observer

/**
 * Adapts a lambda to a LiveData Observer with a non-null parameter type.
 */
class FunctionObserver<T>(
    private val callback: (T) -> Unit
) : Observer<T> {

    /**
     * Called when the data is changed.
     * @param value  The new data
     */
    override fun onChanged(value: T) {
        callback(value)
    }
}
