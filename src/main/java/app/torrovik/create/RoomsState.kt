/*
 * Holds the property's room types and UUID, defaulting to empty values.
 */
package app.torrovik.create

import com.torvino.repository.property.model.PropertyRoomType

class RoomsState {

    data class Data(
        val propertyRooms: List<PropertyRoomType> = listOf(),
        val propertyUuid: String = ""
    )
}
