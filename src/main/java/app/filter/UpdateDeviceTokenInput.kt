package app.filter

import b7.d_2
import b7.e_2
import z6.j_2
import z6.k_2

/**
 * Input for updating a device token. spid and deviceToken are always written as ID scalars, and
 * appId only when appId.b is true.
 */
class UpdateDeviceTokenInput(
  val appId: j_2<kotlin.String>,
  val spid: kotlin.String,
  val deviceToken: kotlin.String,
  val userDevice: Platform
) : k_2 {
  // Optional inputs are written only when they are defined.
  public override fun a(): d_2 = object : d_2 {
    override fun a(writer: e_2) {
      if (appId.b) {
        writer.d("appId", ScalarType.ID, appId.a)
      }
      writer.d("spid", ScalarType.ID, spid)
      writer.d("deviceToken", ScalarType.ID, deviceToken)
      // The field carries userDevice.rawValue, while hashCode and equals compare the Platform
      // value itself.
      writer.g("userDevice", userDevice.rawValue)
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
    if (userDevice != other.userDevice) return false

    return true
  }

  public override fun toString(): kotlin.String =
      "LhUpdateDeviceTokenInput(appId=$appId, spid=$spid, deviceToken=$deviceToken, userDevice=$userDevice)"
}
