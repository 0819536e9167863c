/*
 * Swaps only the state's property list for the result's data, or null when the result holds none.
 */
package app.telmetix.viewmodel

import cache.Result2
import com.torvino.repository.property.model.Properties
import cache.dataOrNull

internal class SetPropertiesUpdate(private val propertiesResult: Result2<Properties>) :
    (TelmeTixStates.Data) -> TelmeTixStates.Data {

    override fun invoke(state: TelmeTixStates.Data) = state.copy(
        propertyList = propertiesResult.dataOrNull()?.list,
    )
}
