package app.viewmodel

import androidx.databinding.g_2
import androidx.databinding.h_2
import androidx.databinding.i_2
import androidx.lifecycle.ViewModel

open class DataBindingViewModel : ViewModel(), g_2 {

    private val callbacks = i_2()

    final override fun j(callback: g_2.a_2) {
        // Any callback that is not an h_2 throws ClassCastException, both here and in x0.
        callbacks.a(callback as h_2)
    }

    final override fun x0(callback: g_2.a_2) {
        val listener = callback as h_2
        // Removes directly while y is 0, otherwise removes the last occurrence through f
        synchronized(callbacks) {
            if (callbacks.y == 0) {
                callbacks.v.remove(listener)
            } else {
                val lastIndex = callbacks.v.lastIndexOf(listener)
                // Removing a callback that was never added does nothing.
                if (lastIndex >= 0) {
                    callbacks.f(lastIndex)
                }
            }
        }
    }
}
