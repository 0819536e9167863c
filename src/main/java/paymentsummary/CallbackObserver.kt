package paymentsummary

import androidx.lifecycle.Observer

/**
 * Unlike FunctionObserver, it passes nullable values, so the callback must handle null.
 */
class CallbackObserver<T>(
    private val callback: (T?) -> Unit
) : Observer<T> {

    /**
     * Called when the data is changed.
     * @param value  The new data
     */
    override fun onChanged(value: T) {
        callback(value)
    }
}
