/*
 * LiveData observer that forwards each changed value straight to the callback.
 */
package app.telvanor

import androidx.lifecycle.Observer

internal class TelvaNorObserver<T>(
    private val callback: (T) -> Unit
) : Observer<T> {

    override fun onChanged(value: T) = callback(value)
}
