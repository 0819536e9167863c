/*
 * Forwards each observed value of type T unchanged to its handler.
 */
package app.alvibex

import androidx.lifecycle.Observer

class ListObserver<T>(private val handler: (content: T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        handler(t)
    }
}
