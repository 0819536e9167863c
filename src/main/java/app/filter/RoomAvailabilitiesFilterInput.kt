/*
 * Turns a room availability filter into GraphQL input fields through Apollo's
 * InputFieldMarshaller. Each date is written as a DATE custom scalar only when its Input wrapper
 * is defined. The room type ids are always written as a list of ID scalars. equals and hashCode
 * cover all three fields, so equal filters collide in hashed collections.
 */
package app.filter

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.internal.InputFieldMarshaller

class RoomAvailabilitiesFilterInput(
    val startDate: Input<Any>,
    val endDate: Input<Any>,
    val roomTypeUuids: List<String>
) : InputType {

  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (startDate.defined) {
      writer.writeCustom("startDate", ScalarType.DATE, startDate.value)
    }
    if (endDate.defined) {
      writer.writeCustom("endDate", ScalarType.DATE, endDate.value)
    }
    writer.writeList("roomTypeUuids") { listItemWriter ->
      for (it in roomTypeUuids) {
        listItemWriter.writeCustom(ScalarType.ID, it)
      }
    }
    Unit
  }

  override fun hashCode(): Int {
    // This is the usual 31-multiplier combination over the same three fields equals compares.
    var result = startDate.hashCode()
    result = result * 31 + endDate.hashCode()
    result = result * 31 + roomTypeUuids.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RoomAvailabilitiesFilterInput) return false
    val localInstance = this
    return localInstance.startDate == other.startDate &&
         localInstance.endDate == other.endDate &&
         localInstance.roomTypeUuids == other.roomTypeUuids
  }

  override fun toString(): String =
      "LhRoomAvailabilitiesFilterInput(startDate=$startDate, endDate=$endDate, roomTypeUuids=$roomTypeUuids)"
}
