package app.datepicker2

import androidx.lifecycle.Observer

// Forwards each observed value to the callback; variant records which screen created the observer
class ObserverAdapter<T>(val variant: Int, val callback: (T?) -> Unit) : Observer<T?> {
    /**
     * Null values are passed straight to the callback, and variant plays no part in delivery.
     */
    override fun onChanged(t: T?) {
        callback(t)
    }
}
