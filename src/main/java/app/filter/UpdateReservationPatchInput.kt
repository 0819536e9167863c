/*
 * Carries the patch part of a reservation update: two dates, a status string and a list of room
 * inputs. Apollo's marshaller writes each of them only when its Input wrapper is defined. The
 * dates go through the DATE custom scalar. The room list is handed to the nested RoomListWriter,
 * which writes each room through that room's own marshaller. equals, hashCode and toString cover
 * the same four wrappers.
 */
package app.filter

import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.io.IOException

class UpdateReservationPatchInput(
  val checkInDate: Input<Any> = Input.absent(),
  val checkOutDate: Input<Any> = Input.absent(),
  val status: Input<String> = Input.absent(),
  val rooms: Input<List<UpdateReservationRoomsInput?>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    // Only inputs flagged as defined are written.
    @Throws(IOException::class)
    override fun marshal(writer: InputFieldWriter) {
      if (checkInDate.defined) {
        // The dates are typed Any, so the compiler accepts any value here. It is passed unchanged
        // to writeCustom under ScalarType.DATE.
        writer.writeCustom("checkInDate", ScalarType.DATE, checkInDate.value)
      }
      if (checkOutDate.defined) {
        writer.writeCustom("checkOutDate", ScalarType.DATE, checkOutDate.value)
      }
      if (status.defined) {
        writer.writeString("status", status.value)
      }
      if (rooms.defined) {
        // A defined list that is null gives writeList a null writer, so "rooms" is written as
        // null. A non-null list, even an empty one, is wrapped in RoomListWriter.
        writer.writeList("rooms", rooms.value?.let { RoomListWriter(it) })
      }
    }
  }

  override fun hashCode(): Int {
    var hash = checkInDate.hashCode()
    hash = hash * 31 + checkOutDate.hashCode()
    hash = hash * 31 + status.hashCode()
    hash = hash * 31 + rooms.hashCode()
    return hash
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is UpdateReservationPatchInput) {
      return false
    }
    if (checkInDate != other.checkInDate) {
      return false
    }
    if (checkOutDate != other.checkOutDate) {
      return false
    }
    if (status != other.status) {
      return false
    }
    if (rooms != other.rooms) {
      return false
    }
    return true
  }

  override fun toString(): String {
    return "LhUpdateReservationPatchInput(checkInDate=$checkInDate, checkOutDate=$checkOutDate, " +
        "status=$status, rooms=$rooms)"
  }

  /**
   * The writer is used only while the list field is being written. It reads the list it was given
   * without changing it.
   */
  public class RoomListWriter(
    private val rooms: List<UpdateReservationRoomsInput?>
  ) : InputFieldWriter.ListWriter {
    @Throws(IOException::class)
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
      for (rooms in rooms) {
        // Null entries pass a null marshaller, so each position is kept. For example, [a, null, b]
        // writes three items, and the middle one is null.
        listItemWriter.writeObject(rooms?.marshaller())
      }
    }
  }
}
