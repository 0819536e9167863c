/*
 * Observes a LiveData and forwards every changed value unchanged to the callback, whatever the
 * kind.
 */
package app.reservation.update

import androidx.lifecycle.Observer

internal class SwitchedObserver(private val kind: Int, private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0   -> callback(value)
            else -> callback(value)
        }
    }
}
