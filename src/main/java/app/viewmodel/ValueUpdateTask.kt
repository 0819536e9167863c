/*
 * Runs a posted update from ObservableValue.update on its handler, applying the transform to the
 * holder's current value.
 */
package app.viewmodel

class ValueUpdateTask<T>(
    private val holder: ObservableValue<T>,
    private val onComplete: ((T) -> Unit)?,
    private val transform: (T) -> T
) : Runnable {

    override fun run() {
        // The value is read when the task runs, so queued updates build on each other.
        val value = transform(holder.value)
        holder.liveData.value = value
        holder.flow.value = value
        holder.value = value
        // onComplete sees liveData, flow and value already updated.
        onComplete?.invoke(value)
    }
}
