/*
 * Builds the refund payload of a payment as a GraphQL input object and gives it value semantics.
 * The marshaller writes the payment ID as an ID custom scalar, the amount as a double and the
 * refund method by its enum rawValue, then each optional field in a fixed order. equals and
 * hashCode walk the same nine properties in declaration order, so two instances built from the
 * same arguments compare equal and hash alike, which lets them serve as map or set keys.
 */
package app.filter

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType

/**
 * Only the first three properties are always written. Each Input property is written only when its defined
 * flag is true, so a false flag leaves its key out entirely.
 */
class RefundPaymentDataInput(
    val paymentUuid: String,
    val amount: Double,
    val refundMethod: PaymentMethod,
    val cardType: Input<CardType>,
    val emailInvoice: Input<Boolean>,
    val note: Input<String>,
    val showNoteOnInvoice: Input<Boolean>,
    val guestEmail: Input<String>,
    val rectificationReason: Input<String>,
) : InputType {
    /**
     * Each call returns a new anonymous marshaller that reads the properties when marshal runs;
     * nothing is cached between calls.
     */
    override fun marshaller(): InputFieldMarshaller =
        object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                writer.writeCustom("paymentUuid", ScalarType.ID, paymentUuid)
                writer.writeDouble("amount", amount)
                writer.writeString("refundMethod", refundMethod.rawValue)
                if (cardType.defined) {
                    // A defined card type whose value is null still calls writeString with the key
                    // and a null value, unlike the absent case, which skips the call; otherwise
                    // the enum's rawValue is sent.
                    writer.writeString("cardType", cardType.value?.rawValue)
                }
                if (emailInvoice.defined) {
                    writer.writeBoolean("emailInvoice", emailInvoice.value)
                }
                if (note.defined) {
                    writer.writeString("note", note.value)
                }
                if (showNoteOnInvoice.defined) {
                    writer.writeBoolean("showNoteOnInvoice", showNoteOnInvoice.value)
                }
                if (guestEmail.defined) {
                    writer.writeString("guestEmail", guestEmail.value)
                }
                if (rectificationReason.defined) {
                    writer.writeString("rectificationReason", rectificationReason.value)
                }
            }
        }

    /**
     * Folds each property into the result with the multiply-by-31 step, in the same order equals
     * checks them; Int arithmetic wraps on overflow, so large products remain valid hashes.
     */
    override fun hashCode(): Int {
        var result = paymentUuid.hashCode()
        // Double.hashCode derives from the bit pattern, so it agrees with the compareTo test in
        // equals: two amounts that compare as 0 always give the same hash.
        result = 31 * result + amount.hashCode()
        result = 31 * result + refundMethod.hashCode()
        result = 31 * result + cardType.hashCode()
        result = 31 * result + emailInvoice.hashCode()
        result = 31 * result + note.hashCode()
        result = 31 * result + showNoteOnInvoice.hashCode()
        result = 31 * result + guestEmail.hashCode()
        result = 31 * result + rectificationReason.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RefundPaymentDataInput) {
            return false
        }
        if (paymentUuid != other.paymentUuid) {
            return false
        }
        // Total ordering: NaN equals NaN, 0.0 differs from -0.0
        if (amount.compareTo(other.amount) != 0) {
            return false
        }
        if (refundMethod != other.refundMethod) {
            return false
        }
        if (cardType != other.cardType) {
            return false
        }
        if (emailInvoice != other.emailInvoice) {
            return false
        }
        if (note != other.note) {
            return false
        }
        if (showNoteOnInvoice != other.showNoteOnInvoice) {
            return false
        }
        if (guestEmail != other.guestEmail) {
            return false
        }
        if (rectificationReason != other.rectificationReason) {
            return false
        }
        return true
    }

    override fun toString(): String =
        "LhRefundPaymentDataInput(" +
            "paymentUuid=$paymentUuid, amount=$amount, refundMethod=$refundMethod, " +
            "cardType=$cardType, emailInvoice=$emailInvoice, note=$note, showNoteOnInvoice=$showNoteOnInvoice, " +
            "guestEmail=$guestEmail, rectificationReason=$rectificationReason" +
            ")"
}
