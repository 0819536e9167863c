package app.filter

import b7.d_2
import b7.e_2
import z6.k_2

class RefundPaymentInput(
    val appId: String,
    val spid: String,
    val reservationUuid: String,
    val refund: RefundPaymentDataInput,
) : k_2 {
    /**
     * All three ids are required and are always written as ID scalars. The refund is nested as an
     * object and written through its own marshaller.
     */
    fun marshaller(): d_2 =
        object : d_2 {
            override fun a(writer: e_2) {
                writer.d("appId", CustomType.ID, appId)
                writer.d("spid", CustomType.ID, spid)
                writer.d("reservationUuid", CustomType.ID, reservationUuid)
                writer.a("refund", refund.marshaller())
            }
        }

    override fun hashCode(): Int {
        var result = appId.hashCode()
        result = 31 * result + spid.hashCode()
        result = 31 * result + reservationUuid.hashCode()
        result = 31 * result + refund.hashCode()
        return result
    }

    override fun toString(): String =
        "LhRefundPaymentInput(" +
            "appId=$appId, spid=$spid, reservationUuid=$reservationUuid, refund=$refund" +
            ")"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RefundPaymentInput) {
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
        // This delegates to RefundPaymentDataInput.equals, so amount follows its compareTo rule.
        if (refund != other.refund) {
            return false
        }
        return true
    }
}
