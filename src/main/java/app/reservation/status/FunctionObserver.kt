/*
 * Adapts a lambda into a LiveData Observer and calls it with each value.
 */
package app.reservation.status

import androidx.lifecycle.Observer

class FunctionObserver(private val function: (value: Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }
}
