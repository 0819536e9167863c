package app.telmetix.viewmodel

import cache.Result2
import com.torvino.repository.property.model.Properties
import util.dataOrNull

/**
 * Keeps currentProperty as it is. When dataOrNull gives null, propertyList becomes null and no
 * rows show.
 */
internal class SetPropertiesUpdate(private val propertiesResult: Result2<Properties>) :
    (TelmeTixStates.TelmeTixState) -> TelmeTixStates.TelmeTixState {

    override fun invoke(state: TelmeTixStates.TelmeTixState) = state.copy(
        propertyList = propertiesResult.dataOrNull()?.list,
    )
}
