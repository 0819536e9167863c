/*
 * Pairs one property room with its current, previous and next availability statuses.
 */
package app.model.availability

import app.filter.AvailabilityStatus
import com.torvino.repository.property.model.PropertyRoom

data class RoomAvailabilityDetails(
    val room: PropertyRoom,
    val status: AvailabilityStatus,
    val previousStatus: AvailabilityStatus,
    val nextStatus: AvailabilityStatus
)
