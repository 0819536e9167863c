/*
 * Observer with an unbounded type parameter that forwards each value to a function.
 */
package reservationlist

import androidx.lifecycle.Observer

class ForwardingObserver<T>(
    private val function: (T?) -> Unit
) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }
}
