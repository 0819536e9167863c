package app.filter

import java.io.IOException

/**
 * All four inputs are required, so each one is written on every call. payment always carries at
 * least amount and cardType.
 */
class ProcessPaymentInput(
  val appId: String,
  val spid: String,
  val reservationUuid: String,
  val payment: ProcessPaymentDataInput
) : z6.k_2 {
  fun marshaller(): b7.d_2 = object : b7.d_2 {
    @Throws(IOException::class)
    override fun a(writer: b7.e_2) {
      writer.d("appId", ScalarType.ID, appId)
      writer.d("spid", ScalarType.ID, spid)
      writer.d("reservationUuid", ScalarType.ID, reservationUuid)
      writer.a("payment", payment.marshaller())
    }
  }

  /**
   * Covers the same fields as equals, so equal inputs hash equally.
   */
  override fun hashCode(): Int {
    var hash = appId.hashCode()
    hash = hash * 31 + spid.hashCode()
    hash = hash * 31 + reservationUuid.hashCode()
    hash = hash * 31 + payment.hashCode()
    return hash
  }

  override fun toString(): String {
    return "LhProcessPaymentInput(appId=$appId, spid=$spid, reservationUuid=$reservationUuid, " +
        "payment=$payment)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ProcessPaymentInput) {
      return false
    }
    if (appId != other.appId) {
      return false
    }
    if (spid != other.spid) {
      return false
    }
    if (reservationUuid != other.reservationUuid) {
      return false
    }
    if (payment != other.payment) {
      return false
    }
    return true
  }
}
