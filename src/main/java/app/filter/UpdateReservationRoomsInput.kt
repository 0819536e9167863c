/*
 * Describes one room entry for updating a reservation's rooms and writes it as GraphQL input, with
 * all three values sent as ID scalars. roomTypeUuid is required and always written. roomUuid and
 * reservationRoomTypeUuid are written only when defined. equals and hashCode cover all three
 * fields.
 */
package app.filter

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.internal.InputFieldMarshaller

class UpdateReservationRoomsInput(
  // The agnostic room UUID.
  val roomUuid: Input<String> = Input.absent(),
  // The reservation room type's UUID.
  val roomTypeUuid: String,
  // The UUID pertaining to a booking engine generated room.
  val reservationRoomTypeUuid: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      if (roomUuid.defined) {
        writer.writeCustom("roomUuid", ScalarType.ID, roomUuid.value)
      }

      // This field is written whether or not either optional field is present, so the smallest
      // possible input holds only roomTypeUuid.
      writer.writeCustom("roomTypeUuid", ScalarType.ID, roomTypeUuid)

      if (reservationRoomTypeUuid.defined) {
        writer.writeCustom("reservationRoomTypeUuid", ScalarType.ID, reservationRoomTypeUuid.value)
      }
    }
  }

  /**
   * The result is (hash(roomUuid) * 31 + hash(roomTypeUuid)) * 31 + hash(reservationRoomTypeUuid),
   * with Int overflow wrapping silently.
   */
  override fun hashCode(): Int {
    var result = roomUuid.hashCode()
    result = 31 * result + roomTypeUuid.hashCode()
    result = 31 * result + reservationRoomTypeUuid.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UpdateReservationRoomsInput) return false
    if (roomUuid != other.roomUuid) return false
    if (roomTypeUuid != other.roomTypeUuid) return false
    if (reservationRoomTypeUuid != other.reservationRoomTypeUuid) return false
    return true
  }

  /**
   * The optional fields print through Input's toString, and roomTypeUuid prints as the bare
   * string.
   */
  override fun toString(): String =
      "LhUpdateReservationRoomsInput(roomUuid=$roomUuid, roomTypeUuid=$roomTypeUuid, reservationRoomTypeUuid=$reservationRoomTypeUuid)"
}
