/*
 * Adapts a plain lambda into a LiveData Observer that forwards every changed value.
 */
package selectproperty

import androidx.lifecycle.Observer

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(t: Any?) = function(t)
}
