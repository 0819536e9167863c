package reservationdetails

import androidx.lifecycle.Observer

/**
 * Turns a LiveData Observer into a plain callback and passes null values through unchanged.
 */
class ObserverAdapter(
    private val switchId: Int,
    val callback: (observed: Any?) -> Unit
) : Observer<Any?> {

    // Every id forwards the observed value unchanged.
    override fun onChanged(data: Any?) {
        callback(data)
    }
}
