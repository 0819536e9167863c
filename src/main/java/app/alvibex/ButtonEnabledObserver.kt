/*
 * Forwards each observed Boolean to its handler, used for the add button's enabled state.
 */
package app.alvibex

import androidx.lifecycle.Observer

class ButtonEnabledObserver(private val handler: (isEnabled: Boolean) -> Unit) : Observer<Boolean> {
    override fun onChanged(isEnabled: Boolean) {
        handler(isEnabled)
    }
}
