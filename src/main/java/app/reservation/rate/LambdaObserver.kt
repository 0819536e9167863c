/*
 * Wraps a lambda as a LiveData Observer, forwarding every changed value.
 */
package app.reservation.rate

import androidx.lifecycle.Observer

class LambdaObserver<T>(
    private val callback: (T) -> Unit
): Observer<T> {

    override fun onChanged(value: T) {
        callback(value)
    }
}
