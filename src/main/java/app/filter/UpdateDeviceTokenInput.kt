/*
 * Builds the input that registers a device token. The token and spid are written as ID scalars,
 * the device as the rawValue string of its Platform, and appId only when it is defined. Unlike the
 * email inputs, every property except appId is required. equals, hashCode and toString all cover
 * the same four properties.
 */
package app.filter

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType

/**
 * Input for updating a device token. spid and deviceToken are always written as ID scalars, and
 * appId only when appId.defined is true.
 */
class UpdateDeviceTokenInput(
  val appId: Input<kotlin.String>,
  val spid: kotlin.String,
  val deviceToken: kotlin.String,
  val userDevice: Platform
) : InputType {
  // Optional inputs are written only when they are defined.
  public override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (appId.defined) {
        writer.writeCustom("appId", ScalarType.ID, appId.value)
      }
      writer.writeCustom("spid", ScalarType.ID, spid)
      writer.writeCustom("deviceToken", ScalarType.ID, deviceToken)
      // userDevice is required, so it is written every time, as its rawValue string rather than as
      // a nested object.
      writer.writeString("userDevice", userDevice.rawValue)
    }
  }

  public override fun hashCode(): kotlin.Int {
    var result = appId.hashCode()
    result = 31 * result + spid.hashCode()
    result = 31 * result + deviceToken.hashCode()
    result = 31 * result + userDevice.hashCode()
    return result
  }

  public override fun equals(other: kotlin.Any?): kotlin.Boolean {
    if (this === other) return true
    if (other !is UpdateDeviceTokenInput) return false

    if (appId != other.appId) return false
    if (spid != other.spid) return false
    if (deviceToken != other.deviceToken) return false
    // The Platform values are compared too, so two inputs with the same token but different
    // devices are unequal.
    if (userDevice != other.userDevice) return false

    return true
  }

  public override fun toString(): kotlin.String =
      "LhUpdateDeviceTokenInput(appId=$appId, spid=$spid, deviceToken=$deviceToken, userDevice=$userDevice)"
}
