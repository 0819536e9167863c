package app.reservation.create

import androidx.lifecycle.Observer

// sourceId tells which screen created the observer; every source forwards the value unchanged
class ForwardingObserver(
    private val sourceId: Int,
    private val function: (Any?) -> Unit
) : Observer<Any?> {

    /**
     * Each change, null included, goes straight to function without filtering.
     */
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

}
