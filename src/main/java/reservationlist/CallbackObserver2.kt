/*
 * LiveData observer for non-null types that hands every value to a callback.
 */
package reservationlist

import androidx.lifecycle.Observer

class CallbackObserver2<T : Any>(
    private val callback: (T?) -> Unit,
) : Observer<T> {
    override fun onChanged(value: T) {
        callback(value)
    }
}
