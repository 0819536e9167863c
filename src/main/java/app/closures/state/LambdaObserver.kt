/*
 * Adapts a lambda to a LiveData Observer, forwarding each value.
 */
package app.closures.state

import androidx.lifecycle.Observer

class LambdaObserver<T> constructor(private val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(event: T) {
        callback(event)
    }

}
