/*
 * Turns a room type availability filter into GraphQL input fields through Apollo's
 * InputFieldMarshaller. Unlike the Input-wrapped variant, both dates are required strings and both
 * are always written as DATE custom scalars. The room type ids follow as a list of ID scalars.
 * equals and hashCode cover all three fields.
 */
package app.filter

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

class RoomTypeAvailabilitiesFilterInput(
    val startDate: String,
    val endDate: String,
    val roomTypeUuids: List<String>
) : InputType {

  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("startDate", ScalarType.DATE, startDate)
    writer.writeCustom("endDate", ScalarType.DATE, endDate)
    writer.writeList("roomTypeUuids") { listItemWriter ->
      for (it in roomTypeUuids) {
        listItemWriter.writeCustom(ScalarType.ID, it)
      }
    }
    Unit
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RoomTypeAvailabilitiesFilterInput) return false
    val localInstance = this
    return localInstance.startDate == other.startDate &&
         localInstance.endDate == other.endDate &&
         localInstance.roomTypeUuids == other.roomTypeUuids
  }

  override fun hashCode(): Int {
    var result = startDate.hashCode()
    result = result * 31 + endDate.hashCode()
    result = result * 31 + roomTypeUuids.hashCode()
    return result
  }

  override fun toString(): String =
      "LhRoomTypeAvailabilitiesFilterInput(startDate=$startDate, endDate=$endDate, roomTypeUuids=$roomTypeUuids)"
}
