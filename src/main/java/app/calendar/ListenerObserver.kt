/*
 * Like FunctionObserver, it hands every onChanged value unchanged to callback.
 */
package app.calendar

import androidx.lifecycle.Observer

class ListenerObserver(private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
