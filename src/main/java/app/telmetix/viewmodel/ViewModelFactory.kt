/*
 * Builds a PropertyPickerViewModel for whatever class is requested, wiring in the injected
 * dependencies and a TelmeTixStates made from the context's resources.
 */
package app.telmetix.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.EventListener
import app.property.PropertyRepository
import app.viewmodel.CoroutineContextProvider

internal class ViewModelFactory(
  private val context: Context,
  private val eventListener: EventListener,
  private val coroutineContextProvider: CoroutineContextProvider,
  private val propertyRepository: PropertyRepository
) : ViewModelProvider.Factory {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // Each call to create makes a new state holder, so view models built here never share one
    // TelmeTixStates.
    val telmeTixState = TelmeTixStates(context.resources)
    return PropertyPickerViewModel(
      coroutineContextProvider,
      eventListener,
      telmeTixState, propertyRepository
    )
        as T
  }
}
