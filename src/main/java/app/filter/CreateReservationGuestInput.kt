/*
 * Carries a reservation guest's name and contact details and writes them as GraphQL input fields.
 * firstName and lastName are plain Strings and are always written. The eight address and contact
 * values are Input-wrapped, and each is written only when its defined flag is true, so an absent
 * value is omitted while a defined null is sent as null. CreateReservationDataInput writes this
 * object by calling its marshaller() for the guest field. equals and hashCode cover the same ten
 * properties in the same order.
 */
package app.filter

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType

class CreateReservationGuestInput(
  val firstName: kotlin.String,
  val lastName: kotlin.String,
  val email: Input<kotlin.String>,
  val phoneNumber: Input<kotlin.String>,
  val address: Input<kotlin.String>,
  val address2: Input<kotlin.String>,
  val city: Input<kotlin.String>,
  val state: Input<kotlin.String>,
  val postCode: Input<kotlin.String>,
  val country: Input<kotlin.String>
) : InputType {
  // Optional inputs are written only when they are defined.
  public override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // The required names are written first, before any optional field. No check is made for an
      // empty string, which is written as given.
      writer.writeString("firstName", firstName)
      writer.writeString("lastName", lastName)
      if (email.defined) {
        writer.writeString("email", email.value)
      }
      if (phoneNumber.defined) {
        writer.writeString("phoneNumber", phoneNumber.value)
      }
      if (address.defined) {
        writer.writeString("address", address.value)
      }
      if (address2.defined) {
        writer.writeString("address2", address2.value)
      }
      if (city.defined) {
        writer.writeString("city", city.value)
      }
      if (state.defined) {
        writer.writeString("state", state.value)
      }
      if (postCode.defined) {
        writer.writeString("postCode", postCode.value)
      }
      if (country.defined) {
        writer.writeString("country", country.value)
      }
    }
  }

  /**
   * Each step computes 31 * result plus the next hash. For a firstName hash of 1 and a lastName
   * hash of 2, the first two steps give 31 * 1 + 2 = 33.
   */
  public override fun hashCode(): kotlin.Int {
    var result = firstName.hashCode()
    result = 31 * result + lastName.hashCode()
    result = 31 * result + email.hashCode()
    result = 31 * result + phoneNumber.hashCode()
    result = 31 * result + address.hashCode()
    result = 31 * result + address2.hashCode()
    result = 31 * result + city.hashCode()
    result = 31 * result + state.hashCode()
    result = 31 * result + postCode.hashCode()
    result = 31 * result + country.hashCode()
    return result
  }

  public override fun toString(): kotlin.String =
      "LhCreateReservationGuestInput(firstName=$firstName, lastName=$lastName, email=$email, phoneNumber=$phoneNumber, address=$address, address2=$address2, city=$city, state=$state, postCode=$postCode, country=$country)"

  /**
   * Checks identity first, then the type, then each property in declaration order, and returns
   * false at the first mismatch.
   */
  public override fun equals(other: kotlin.Any?): kotlin.Boolean {
    if (this === other) return true
    if (other !is CreateReservationGuestInput) return false

    if (firstName != other.firstName) return false
    if (lastName != other.lastName) return false
    if (email != other.email) return false
    if (phoneNumber != other.phoneNumber) return false
    if (address != other.address) return false
    if (address2 != other.address2) return false
    if (city != other.city) return false
    if (state != other.state) return false
    if (postCode != other.postCode) return false
    if (country != other.country) return false

    return true
  }
}
