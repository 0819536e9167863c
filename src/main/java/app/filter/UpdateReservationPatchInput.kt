package app.filter

import java.io.IOException

/**
 * The dates are typed Any but written as ScalarType.DATE, so the compiler does not check what
 * value is passed.
 */
class UpdateReservationPatchInput(
  val checkInDate: z6.j_2<Any> = z6.j_2(null, false),
  val checkOutDate: z6.j_2<Any> = z6.j_2(null, false),
  val status: z6.j_2<String> = z6.j_2(null, false),
  val rooms: z6.j_2<List<UpdateReservationRoomsInput?>> = z6.j_2(null, false)
) : z6.k_2 {
  fun marshaller(): b7.d_2 = object : b7.d_2 {
    // Only inputs flagged as defined are written.
    @Throws(IOException::class)
    override fun a(writer: b7.e_2) {
      if (checkInDate.b) {
        writer.d("checkInDate", ScalarType.DATE, checkInDate.a)
      }
      if (checkOutDate.b) {
        writer.d("checkOutDate", ScalarType.DATE, checkOutDate.a)
      }
      if (status.b) {
        writer.g("status", status.a)
      }
      if (rooms.b) {
        // A list writer is built only when the list is non-null. A defined null list passes null.
        writer.f("rooms", rooms.a?.let { RoomListWriter(it) })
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
   * Rooms are written in list order. A null entry is passed as null rather than skipped, so
   * positions stay aligned.
   */
  public class RoomListWriter(
    private val rooms: List<UpdateReservationRoomsInput?>
  ) : b7.e_2.b_2 {
    @Throws(IOException::class)
    override fun a(listItemWriter: b7.e_2.a_2) {
      // The loop variable shadows the rooms property. Inside the loop, rooms is a single element.
      for (rooms in rooms) {
        listItemWriter.a(rooms?.marshaller())
      }
    }
  }
}
