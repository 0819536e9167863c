/*
 * Wraps a refund in an envelope that names the app, the spid and the reservation, all sent as ID
 * custom scalars, and nests RefundPaymentDataInput as the refund object. Equality, hashing and
 * toString delegate to the nested instance for that field, so two envelopes match only when their
 * refund data matches too.
 */
package app.filter

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.InputType

class RefundPaymentInput(
    val appId: String,
    val spid: String,
    val reservationUuid: String,
    val refund: RefundPaymentDataInput,
) : InputType {
    override fun marshaller(): InputFieldMarshaller =
        object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                writer.writeCustom("appId", ScalarType.ID, appId)
                writer.writeCustom("spid", ScalarType.ID, spid)
                writer.writeCustom("reservationUuid", ScalarType.ID, reservationUuid)
                // writeObject receives a fresh marshaller from the refund, so the nested fields,
                // with their own optional-field rules, are written inside the refund key rather
                // than at this level.
                writer.writeObject("refund", refund.marshaller())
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
        if (refund != other.refund) {
            return false
        }
        return true
    }
}
