/*
 * Serializable data class naming a room reservation by a reservation uuid, a selected PropertyRoom
 * or a draft room id, all optional.
 */
package com.torvino.littlehotelier.feature.reservation

import androidx.annotation.Keep
import com.torvino.repository.property.model.PropertyRoom
import java.io.Serializable

@Keep
data class RoomReservationId(
    val reservationUuid: String? = null,
    val selectedPropertyRoom: PropertyRoom? = null,
    val draftRoomId: Long? = null
) : Serializable
