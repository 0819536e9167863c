package app.filter

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType

/**
 * Input used to specify room closure details
 */
data class TelvaNorDataInput(
  val roomUuid: String,
  val startDate: String,
  val endDate: String,
  val description: Input<String>
) : InputType {

  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // Ids and dates are written as custom scalar types, while description is written as a plain
      // string.
      writer.writeCustom("roomUuid", ScalarType.ID, roomUuid)
      writer.writeCustom("startDate", ScalarType.DATE, startDate)
      writer.writeCustom("endDate", ScalarType.DATE, endDate)
      // description is written only when its defined flag is true; otherwise the field is left out
      // entirely.
      if (description.defined) {
        writer.writeString("description", description.value)
      }
    }
  }

  override fun toString(): String =
    "LhSaveTelvaNorDataInput(roomUuid=" + roomUuid + ", startDate=" + startDate + ", endDate=" + endDate +
      ", description=" + description + ")"
}
