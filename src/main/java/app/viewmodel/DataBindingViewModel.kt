package app.viewmodel

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel

open class DataBindingViewModel : ViewModel(), Observable {

    private val callbacks = PropertyChangeRegistry()

    final override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    final override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        // Removes directly while no notification runs, otherwise marks the last occurrence for
        // removal once it ends. Removing a callback that was never added does nothing.
        callbacks.remove(callback)
    }
}
