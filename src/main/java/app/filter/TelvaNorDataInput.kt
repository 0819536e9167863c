package app.filter

import b7.d_2
import b7.e_2
import z6.j_2
import z6.k_2

/**
 * Input used to specify room closure details
 */
data class TelvaNorDataInput(
  val roomUuid: String,
  val startDate: String,
  val endDate: String,
  val description: j_2<String>
) : k_2 {

  fun marshaller(): d_2 = object : d_2 {
    override fun a(writer: e_2) {
      // Ids and dates are written as custom scalar types, while description is written as a plain
      // string.
      writer.d("roomUuid", ScalarType.ID, roomUuid)
      writer.d("startDate", ScalarType.DATE, startDate)
      writer.d("endDate", ScalarType.DATE, endDate)
      // description is written only when its b flag is true; otherwise the field is left out
      // entirely.
      if (description.b) {
        writer.g("description", description.a)
      }
    }
  }

  override fun toString(): String =
    "LhSaveTelvaNorDataInput(roomUuid=" + roomUuid + ", startDate=" + startDate + ", endDate=" + endDate +
      ", description=" + description + ")"
}
