/*
 * Observer that passes each new value unchanged to the given lambda.
 */
package app.onboarding.whatsnew

import androidx.lifecycle.Observer

private class FunctionObserverTwo<T>(
    private val function: (T) -> Unit
) : Observer<T> {

    override fun onChanged(t: T) {
        function(t)
    }
}
