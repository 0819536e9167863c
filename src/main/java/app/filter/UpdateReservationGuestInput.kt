/*
 * Carries changes to a reservation guest's name, contact and address, and writes them through
 * Apollo's marshaller. All ten properties are optional String inputs. marshal checks them one by
 * one in declaration order, so the writer receives only the chosen fields, always in the same
 * order. equals, hashCode and toString cover the same ten wrappers, so they treat a property's
 * defined state as part of the value.
 */
package app.filter

import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.io.IOException

/**
 * Every field defaults to Input.absent(). A field is written only when its defined flag is true. If
 * the flag is true and the value is null, that null a is still passed to the writer.
 */
class UpdateReservationGuestInput(
  val firstName: Input<String> = Input.absent(),
  val lastName: Input<String> = Input.absent(),
  val email: Input<String> = Input.absent(),
  val phoneNumber: Input<String> = Input.absent(),
  val address: Input<String> = Input.absent(),
  val address2: Input<String> = Input.absent(),
  val city: Input<String> = Input.absent(),
  val state: Input<String> = Input.absent(),
  val postCode: Input<String> = Input.absent(),
  val country: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    // Only inputs flagged as defined are written.
    @Throws(IOException::class)
    override fun marshal(writer: InputFieldWriter) {
      if (firstName.defined) {
        // For example, if only city is defined, this whole method writes a single field, "city",
        // and none of the nine others.
        writer.writeString("firstName", firstName.value)
      }
      if (lastName.defined) {
        writer.writeString("lastName", lastName.value)
      }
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
        // address2 follows the same rule as address and is written independently of it. Defining
        // one never causes the other to be written.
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

  override fun hashCode(): Int {
    // There is no seed; the first property's hash is the start value. Each later one is added
    // after multiplying by 31. For three properties this gives ((a * 31) + b) * 31 + c.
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

  override fun toString(): String {
    // The text shows each Input wrapper as it renders itself, not just the value, so absent and
    // defined inputs can be told apart in logs.
    return "LhUpdateReservationGuestInput(firstName=$firstName, lastName=$lastName, email=$email, " +
        "phoneNumber=$phoneNumber, address=$address, address2=$address2, city=$city, state=$state, " +
        "postCode=$postCode, country=$country)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is UpdateReservationGuestInput) {
      return false
    }
    // Comparison stops at the first differing property. The order of these checks affects only
    // speed, not the result.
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
