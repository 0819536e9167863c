package app.closures.state

import androidx.lifecycle.Observer

/**
 * Adapts a lambda to LiveData's Observer interface; each instance keeps its own type value.
 */
class FunctionObserver<T> constructor(
    private val type: Int,
    private val callback: (T) -> Unit
) : Observer<T> {
    // The type only tells the callers apart; every branch forwards to the callback.
    override fun onChanged(event: T) {
        when (type) {
            0 -> callback(event)
            else -> callback(event)
        }
    }

}
