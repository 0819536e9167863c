/*
 * LiveData observer that passes each emitted value, possibly null, to a callback.
 */
package reservationlist

import androidx.lifecycle.Observer

class CallbackObserver<T : Any?>(
    private val callback: (T?) -> Unit,
) : Observer<T> {
    override fun onChanged(value: T) {
        callback(value)
    }
}
