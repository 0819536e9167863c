/*
 * Wraps a lambda as a LiveData Observer that forwards each changed value to it.
 */
package reservation.update.viewmodel

import androidx.lifecycle.Observer

class LambdaObserver<T>(private val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = callback(value)
}
