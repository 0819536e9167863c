package app.closures.ui

import com.torvino.repository.property.model.PropertyRoom

class UpdateClosureLists(
    private val propertyRooms: List<PropertyRoom>
) : (ClosureListState.Data) -> ClosureListState.Data {
    override fun invoke(state: ClosureListState.Data): ClosureListState.Data {
        // Replaces the rooms only: the closures stay the latest stored ones, which may have changed
        // since these rooms were picked for them. isRefreshing and the availability flag keep their
        // prior values.
        return state.copy(propertyRooms = propertyRooms)
    }
}
