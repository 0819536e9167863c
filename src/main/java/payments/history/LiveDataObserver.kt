/*
 * Adapts a lambda into a LiveData Observer, forwarding each value.
 */
package payments.history

import androidx.lifecycle.Observer

internal class LiveDataObserver(private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }
}
