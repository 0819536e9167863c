package app.calendar

import androidx.lifecycle.Observer

/**
 * Forwards every value to the callback unchanged, whatever the kind.
 */
class SwitchObserver(private val kind: Int, private val callback: (Any?) -> Unit) : Observer<Any?> {
    // Kind 0 is registered by the calendar screen, any other kind by the unallocated assignment screen.
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                callback(value)
            }
            else -> {
                callback(value)
            }
        }
    }

}
