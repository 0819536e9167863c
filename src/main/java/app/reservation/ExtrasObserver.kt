package app.reservation

import androidx.lifecycle.Observer

// Both kinds forward the observed value to the callback unchanged.
internal class ExtrasObserver<T>(
    private val kind: Int,
    private val callback: (T) -> Unit
) : Observer<T> {

    /**
     * Every kind value, including unexpected ones, reaches the callback exactly once.
     */
    override fun onChanged(value: T) { when(kind) {
        0 -> callback(value)
        else -> callback(value)
    } }
}
