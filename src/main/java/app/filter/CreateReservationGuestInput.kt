package app.filter

import b7.d_2
import b7.e_2
import z6.j_2
import z6.k_2

/**
 * Guest details for a reservation. firstName and lastName are always written; the eight other
 * fields are skipped unless their b is true.
 */
class CreateReservationGuestInput(
  val firstName: kotlin.String,
  val lastName: kotlin.String,
  val email: j_2<kotlin.String>,
  val phoneNumber: j_2<kotlin.String>,
  val address: j_2<kotlin.String>,
  val address2: j_2<kotlin.String>,
  val city: j_2<kotlin.String>,
  val state: j_2<kotlin.String>,
  val postCode: j_2<kotlin.String>,
  val country: j_2<kotlin.String>
) : k_2 {
  // Optional inputs are written only when they are defined.
  public override fun a(): d_2 = object : d_2 {
    override fun a(writer: e_2) {
      writer.g("firstName", firstName)
      writer.g("lastName", lastName)
      if (email.b) {
        writer.g("email", email.a)
      }
      if (phoneNumber.b) {
        writer.g("phoneNumber", phoneNumber.a)
      }
      if (address.b) {
        writer.g("address", address.a)
      }
      if (address2.b) {
        writer.g("address2", address2.a)
      }
      if (city.b) {
        writer.g("city", city.a)
      }
      if (state.b) {
        writer.g("state", state.a)
      }
      if (postCode.b) {
        writer.g("postCode", postCode.a)
      }
      if (country.b) {
        // Fields reach the writer in declaration order, with country last.
        writer.g("country", country.a)
      }
    }
  }

  public override fun hashCode(): kotlin.Int {
    // Hashes all ten fields with multiplier 31 in declaration order, and Int overflow wraps.
    // equals compares the same ten fields.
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

  /**
   * The printed form uses the Lh-prefixed name and lists all ten fields.
   */
  public override fun toString(): kotlin.String =
      "LhCreateReservationGuestInput(firstName=$firstName, lastName=$lastName, email=$email, phoneNumber=$phoneNumber, address=$address, address2=$address2, city=$city, state=$state, postCode=$postCode, country=$country)"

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
