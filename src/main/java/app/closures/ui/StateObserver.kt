/*
 * LiveData Observer that forwards each changed, possibly null, value to callback.
 */
package app.closures.ui

import androidx.lifecycle.Observer

class StateObserver(private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
