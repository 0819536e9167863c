package app.settings.sync

import androidx.lifecycle.Observer

/**
 * Observer that passes each changed value on to [block].
 */
class LambdaObserver8<T>(private val block: (T) -> Unit) : Observer<T> {
    /**
     * Null values are forwarded unchanged when T is a nullable type.
     */
    override fun onChanged(value: T) {
        block.invoke(value)
    }
}
