/*
 * Reducer that swaps the selected property into a Data state, keeping its property list unchanged.
 */
package app.telmetix.viewmodel

import app.property2.PropertyDetails
import app.telmetix.viewmodel.TelmeTixStates.Data

internal class CurrentPropertyUpdater(private val currentProperty: PropertyDetails) :
  (Data) -> Data {

  override fun invoke(state: Data): Data {
    return state.copy(currentProperty = currentProperty)
  }
}
