/*
 * Adapts a plain lambda to a LiveData Observer by forwarding each changed value.
 */
package session.create.ui

import androidx.lifecycle.Observer

class FunctionObserver<T> (private val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        callback(value)
    }
}
