/*
 * Adapts a lambda into a LiveData Observer, forwarding each changed value unchanged.
 */
package app.refund

import androidx.lifecycle.Observer

class FunctionObserver(private val l: (l: Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(r: Any?) {
        l(r)

    }
}
