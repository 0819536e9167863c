package app.filter

import java.io.IOException

/**
 * Every field defaults to z6.j_2(null, false). A field is written only when its b flag is true. If
 * the flag is true and the value is null, that null a is still passed to the writer.
 */
class UpdateReservationGuestInput(
  val firstName: z6.j_2<String> = z6.j_2(null, false),
  val lastName: z6.j_2<String> = z6.j_2(null, false),
  val email: z6.j_2<String> = z6.j_2(null, false),
  val phoneNumber: z6.j_2<String> = z6.j_2(null, false),
  val address: z6.j_2<String> = z6.j_2(null, false),
  val address2: z6.j_2<String> = z6.j_2(null, false),
  val city: z6.j_2<String> = z6.j_2(null, false),
  val state: z6.j_2<String> = z6.j_2(null, false),
  val postCode: z6.j_2<String> = z6.j_2(null, false),
  val country: z6.j_2<String> = z6.j_2(null, false)
) : z6.k_2 {
  fun marshaller(): b7.d_2 = object : b7.d_2 {
    // Only inputs flagged as defined are written.
    @Throws(IOException::class)
    override fun a(writer: b7.e_2) {
      if (firstName.b) {
        writer.g("firstName", firstName.a)
      }
      if (lastName.b) {
        writer.g("lastName", lastName.a)
      }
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
        writer.g("country", country.a)
      }
    }
  }

  /**
   * Uses the same ten fields as equals, so equal inputs hash equally. Keep both lists in step when
   * adding a field. With two fields the result is h1 * 31 + h2, and Int overflow simply wraps.
   */
  override fun hashCode(): Int {
    var hash = firstName.hashCode()
    hash = hash * 31 + lastName.hashCode()
    hash = hash * 31 + email.hashCode()
    hash = hash * 31 + phoneNumber.hashCode()
    hash = hash * 31 + address.hashCode()
    hash = hash * 31 + address2.hashCode()
    hash = hash * 31 + city.hashCode()
    hash = hash * 31 + state.hashCode()
    hash = hash * 31 + postCode.hashCode()
    hash = hash * 31 + country.hashCode()
    return hash
  }

  /**
   * The label is "LhUpdateReservationGuestInput", not the class name. It prints every field,
   * including email, phone number and address.
   */
  override fun toString(): String {
    return "LhUpdateReservationGuestInput(firstName=$firstName, lastName=$lastName, email=$email, " +
        "phoneNumber=$phoneNumber, address=$address, address2=$address2, city=$city, state=$state, " +
        "postCode=$postCode, country=$country)"
  }

  /**
   * The class is final, so only another UpdateReservationGuestInput can compare equal. The first
   * differing field returns false.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is UpdateReservationGuestInput) {
      return false
    }
    if (firstName != other.firstName) {
      return false
    }
    if (lastName != other.lastName) {
      return false
    }
    if (email != other.email) {
      return false
    }
    if (phoneNumber != other.phoneNumber) {
      return false
    }
    if (address != other.address) {
      return false
    }
    if (address2 != other.address2) {
      return false
    }
    if (city != other.city) {
      return false
    }
    if (state != other.state) {
      return false
    }
    if (postCode != other.postCode) {
      return false
    }
    if (country != other.country) {
      return false
    }
    return true
  }
}
