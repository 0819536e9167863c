/*
 * LiveData Observer that passes each emitted value, null included, to a lambda.
 */
package app.reservation.create

import androidx.lifecycle.Observer

class ObserverWrapper(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
