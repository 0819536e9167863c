/*
 * Observer that passes each LiveData change to a wrapped function.
 */
package app.onboarding.whatsnew

import androidx.lifecycle.Observer

private class FunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T> {

    override fun onChanged(t: T) {
        function(t)
    }
}
