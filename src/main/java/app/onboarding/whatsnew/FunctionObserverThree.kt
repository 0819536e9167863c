/*
 * Observer that sends every changed value straight to the supplied function.
 */
package app.onboarding.whatsnew

import androidx.lifecycle.Observer

private class FunctionObserverThree<T>(
    private val function: (T) -> Unit
) : Observer<T> {

    override fun onChanged(t: T) {
        function(t)
    }
}
