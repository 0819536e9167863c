/*
 * Adapts a plain lambda into a LiveData Observer, passing every value to it unchanged.
 */
package reservation.update.viewmodel

import androidx.lifecycle.Observer

class CallbackObserver<T>(private val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = callback.invoke(value)
}
