package app.telmetix.viewmodel

import androidx.lifecycle.Observer
import app.telmetix.viewmodel.TelmeTixStates.Data

/**
 * Observer that forwards every observed value to the given function.
 */
internal class FunctionObserver(private val function: (Data) -> Unit) :
  Observer<Data> {

  /**
   * Passes each observed value unchanged to the wrapped function.
   */
  override fun onChanged(value: Data) {
    function(value)
  }
}
