/*
 * Passes an event's value to block only the first time that Event instance reaches onChanged.
 */
package observer

import androidx.lifecycle.Observer

class EventObserver<T>(private val block: (data: T) -> Unit) : Observer<Event<T>> {

    override fun onChanged(value: Event<T>) {
        value
            .let {
                if (it.handled) {
                    return@let null
                } else {
                    it.handled = true
                }
                // A null value still marks the event handled but never reaches block.
                it.value
            }
            ?.let { block(it) }
    }
}
