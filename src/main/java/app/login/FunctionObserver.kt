/*
 * Adapts a plain function into a LiveData Observer that forwards each value unchanged.
 */
package app.login

import androidx.lifecycle.Observer

class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?> {

    override fun onChanged(value: Any?) =
        function(value)
}
