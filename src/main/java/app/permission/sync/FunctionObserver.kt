/*
 * Adapts a Kotlin lambda into a LiveData Observer and calls it on every change.
 */
package app.permission.sync

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(data: T) {
        function(data)
    }
}
