package app.filter

import b7.d_2
import b7.e_2
import z6.j_2
import z6.k_2

/**
 * Only the first three properties are always written. Each j_2 property is written only when its b
 * flag is true, so a false flag leaves its key out entirely.
 */
class RefundPaymentDataInput(
    val paymentUuid: String,
    val amount: Double,
    val refundMethod: PaymentMethod,
    val cardType: j_2<CardType>,
    val emailInvoice: j_2<Boolean>,
    val note: j_2<String>,
    val showNoteOnInvoice: j_2<Boolean>,
    val guestEmail: j_2<String>,
    val rectificationReason: j_2<String>,
) : k_2 {
    fun marshaller(): d_2 =
        object : d_2 {
            override fun a(writer: e_2) {
                writer.d("paymentUuid", CustomType.ID, paymentUuid)
                writer.e("amount", amount)
                writer.g("refundMethod", refundMethod.rawValue)
                if (cardType.b) {
                    // A null a still writes the key, with a null value, because the safe call
                    // yields null instead of skipping the write.
                    writer.g("cardType", cardType.a?.rawValue)
                }
                if (emailInvoice.b) {
                    writer.h("emailInvoice", emailInvoice.a)
                }
                if (note.b) {
                    writer.g("note", note.a)
                }
                if (showNoteOnInvoice.b) {
                    writer.h("showNoteOnInvoice", showNoteOnInvoice.a)
                }
                if (guestEmail.b) {
                    writer.g("guestEmail", guestEmail.a)
                }
                if (rectificationReason.b) {
                    writer.g("rectificationReason", rectificationReason.a)
                }
            }
        }

    /**
     * Properties are hashed in the same order that equals compares them. A new property must be
     * added to equals, hashCode, toString and the marshaller together.
     */
    override fun hashCode(): Int {
        var result = paymentUuid.hashCode()
        // Double.hashCode works on the bit pattern, so it matches the compareTo check in equals:
        // NaN values hash alike, and 0.0 and -0.0 hash differently.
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

    /**
     * Logs show the Lh-prefixed name, not the class name.
     */
    override fun toString(): String =
        "LhRefundPaymentDataInput(" +
            "paymentUuid=$paymentUuid, amount=$amount, refundMethod=$refundMethod, " +
            "cardType=$cardType, emailInvoice=$emailInvoice, note=$note, showNoteOnInvoice=$showNoteOnInvoice, " +
            "guestEmail=$guestEmail, rectificationReason=$rectificationReason" +
            ")"
}
