package app.viewmodel

import android.os.Handler
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Provides an update mechanism for an observable value.
 * */
class ObservableValue<T>(
    value: T
) {
    var value: T = value
    /**
     * Handler() takes the creating thread's Looper; creating this on a thread without one throws.
     */
    private val handler = Handler()
    val liveData: MutableLiveData<T> = MutableLiveData(value)
    val flow: MutableStateFlow<T> = MutableStateFlow(value)

    /**
     * Posts an update of the value to the handler.
     * @param onComplete Called with the new value once it is set, if given
     * @param transform A function that takes the previous value and returns the new value
     * */
    fun update(
        onComplete: ((T) -> Unit)? = null,
        transform: T.() -> T
    ) {
        // value stays unchanged until the posted task runs.
        handler.post(ValueUpdateTask(this, onComplete, transform))
    }

    /**
     * [update] as its callers name it, the completion first and the transform second.
     */
    fun dispatch(onComplete: ((T) -> Unit)?, transform: T.() -> T) = update(onComplete, transform)
}
