/*
 * Follows the same single-delivery rule as EventObserver, for Event<Unit>: block runs with no
 * argument on the first onChanged of each Event instance.
 */
package observer

import androidx.lifecycle.Observer

class UnitEventObserver(private val block: () -> Unit) : Observer<Event<Unit>> {

    override fun onChanged(value: Event<Unit>) {
        value
            .let {
                if (it.handled) {
                    return@let null
                } else {
                    it.handled = true
                }
                it.value
            }
            ?.let { block() }
    }

}
