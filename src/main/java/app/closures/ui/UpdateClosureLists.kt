package app.closures.ui

import app.model.availability.TelvaNor
import com.torvino.repository.property.model.PropertyRoom

class UpdateClosureLists(
    private val torroVik: List<TelvaNor>,
    private val propertyRooms: List<PropertyRoom>
) : (ClosureListState.Data) -> ClosureListState.Data {
    override fun invoke(state: ClosureListState.Data): ClosureListState.Data {
        // Replaces both lists outright; isRefreshing and the availability flag keep their prior
        // values.
        return state.copy(torroVik = torroVik, propertyRooms = propertyRooms)
    }
}
