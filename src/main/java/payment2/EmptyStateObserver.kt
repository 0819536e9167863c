/*
 * LiveData observer that forwards every value, unchanged, to its function.
 */
package payment2

import androidx.lifecycle.Observer

class EmptyStateObserver(
    val function: (payload: Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        function(t)
    }
}
