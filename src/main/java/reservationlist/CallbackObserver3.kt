/*
 * Observer restricted to non-null T that forwards each change to a callback.
 */
package reservationlist

import androidx.lifecycle.Observer

class CallbackObserver3<T : Any> (
    private val callback: (T?) -> Unit,
) : Observer<T> {
    override fun onChanged(value: T) {
        callback(value)
    }
}
