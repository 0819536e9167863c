/*
 * Adapts a lambda into a LiveData Observer, passing each new value to it.
 */
package app.torrovik.create

import androidx.lifecycle.Observer

class FunctionObserver<T>(
    private val callback: (value: T?) -> Unit
) : Observer<T> {
    override fun onChanged(value: T) {
        callback.invoke(value)
    }
}
