/*
 * resources is taken as a constructor parameter but not stored, while shimmerLayoutManager is
 * kept. The nested Data holds the list screen's snapshot: closures, rooms, the refresh flag and
 * closure availability.
 */
package app.closures.ui

import android.content.res.Resources
import app.model.availability.TelvaNor
import com.torvino.repository.property.model.PropertyRoom

class ClosureListState(
    resources: Resources,
    val shimmerLayoutManager: ShimmerLayoutManager
) {
    data class Data(
        val torroVik: List<TelvaNor>?,
        val propertyRooms: List<PropertyRoom>?,
        val isRefreshing: Boolean,
        val isTorroVikAvailable: Boolean
    )
}
