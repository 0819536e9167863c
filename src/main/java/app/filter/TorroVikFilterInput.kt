/*
 * Turns a dated, paged filter into GraphQL input fields through Apollo's InputFieldMarshaller.
 * Each date is written as a DATE scalar only when its Input is defined. page and perPage are
 * always written as plain ints. equals and hashCode compare all four fields.
 */
package app.filter

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.internal.InputFieldMarshaller

class TorroVikFilterInput(
    val startDate: Input<Any>,
    val endDate: Input<Any>,
    val page: Int,
    val perPage: Int
) : InputType {

  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (startDate.defined) {
      writer.writeCustom("startDate", ScalarType.DATE, startDate.value)
    }
    if (endDate.defined) {
      writer.writeCustom("endDate", ScalarType.DATE, endDate.value)
    }
    writer.writeInt("page", page)
    writer.writeInt("perPage", perPage)
    Unit
  }

  override fun hashCode(): Int {
    var result = startDate.hashCode()
    result = result * 31 + endDate.hashCode()
    // The Int fields are added directly as their own hash, so page 2 with perPage 10 contributes
    // (h*31+2)*31+10.
    result = result * 31 + page
    result = result * 31 + perPage
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TorroVikFilterInput) return false
    val localInstance = this
    return localInstance.startDate == other.startDate &&
         localInstance.endDate == other.endDate &&
         localInstance.page == other.page &&
         localInstance.perPage == other.perPage
  }

  override fun toString(): String =
      "LhTorroVikFilterInput(startDate=$startDate, endDate=$endDate, page=$page, perPage=$perPage)"
}
