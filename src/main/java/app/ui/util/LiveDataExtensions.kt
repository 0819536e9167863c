@file:JvmName("LiveDataExtensions")

package app.ui.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import observer.Event
import observer.EventObserver
import observer.Signal
import observer.UnitEventObserver

/**
 * Posts a new signal; safe from any thread.
 */
fun MutableLiveData<Signal>.post() {
    postValue(Event(Unit))
}

/**
 * Runs [block] once for each event, however many observers or re-subscriptions see it.
 */
fun <T> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, block: (T) -> Unit) {
    observe(owner, EventObserver(block))
}

/**
 * Posts [value] wrapped in a new event; safe from any thread.
 */
fun <T> MutableLiveData<Event<T>>.postEvent(value: T) {
    postValue(Event(value))
}

/**
 * Sets [value] wrapped in a new event at once; main thread only.
 */
fun <T> MutableLiveData<Event<T>>.sendEvent(value: T) {
    this.value = Event(value)
}

/**
 * Posts the signal that the pending work is done; screens observing it close on it.
 */
fun MutableLiveData<Signal>.clearEvent() {
    post()
}

/**
 * Runs [block] once for each signal.
 */
fun LiveData<Signal>.observeSignal(owner: LifecycleOwner, block: () -> Unit) {
    observe(owner, UnitEventObserver(block))
}
