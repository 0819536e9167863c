/*
 * Builds the input for a property reservations query and turns it into GraphQL input fields
 * through its marshaller. The required page and perPage are always written. The two dates and
 * includeCancelled are wrapped in Input and written only when defined, so an absent value leaves
 * the field out instead of sending it. Equality and hashing cover all five properties, so two
 * filters holding the same values compare equal.
 */
package app.filter

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.internal.InputFieldMarshaller

class PropertyReservationsFilterInput(
  // The beginning date.
  val startDate: Input<Any> = Input.absent(),
  // The end date.
  val endDate: Input<Any> = Input.absent(),
  // The page number you want to return.
  val page: Int,
  // The number of results per page.
  val perPage: Int,
  // Whether or not cancelled reservations should be included in the query.
  val includeCancelled: Input<Boolean> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    // The dates go through writeCustom with ScalarType.DATE, so the adapter registered for that
    // scalar, not this class, decides how the untyped Any value is serialized.
    return InputFieldMarshaller { writer ->
      if (startDate.defined) {
        writer.writeCustom("startDate", ScalarType.DATE, startDate.value)
      }

      if (endDate.defined) {
        writer.writeCustom("endDate", ScalarType.DATE, endDate.value)
      }

      writer.writeInt("page", page)

      writer.writeInt("perPage", perPage)

      // A defined Input whose value is null is still passed to the writer; only an absent Input
      // skips the field.
      if (includeCancelled.defined) {
        writer.writeBoolean("includeCancelled", includeCancelled.value)
      }
    }
  }

  override fun hashCode(): Int {
    var result = startDate.hashCode()
    result = 31 * result + endDate.hashCode()
    // Int fields add in directly, so with page 2 this step is 31 * result + 2; overflow wraps
    // silently.
    result = 31 * result + page
    result = 31 * result + perPage
    result = 31 * result + includeCancelled.hashCode()
    return result
  }

  override fun toString(): String =
      "LhPropertyReservationsFilterInput(startDate=$startDate, endDate=$endDate, page=$page, perPage=$perPage, includeCancelled=$includeCancelled)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PropertyReservationsFilterInput) return false
    if (startDate != other.startDate) return false
    if (endDate != other.endDate) return false
    if (page != other.page) return false
    if (perPage != other.perPage) return false
    if (includeCancelled != other.includeCancelled) return false
    return true
  }
}
