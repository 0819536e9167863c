/*
 * Forwards each observed Boolean to its handler, used to switch between the list and the empty
 * state.
 */
package app.alvibex

import androidx.lifecycle.Observer

class EmptyStateObserver(private val handler: (hasEmptyList: Boolean) -> Unit) : Observer<Boolean> {
    override fun onChanged(hasEmptyList: Boolean) {
        handler(hasEmptyList)
    }
}
