/*
 * Holds the details of one payment to record and writes them as GraphQL input fields. amount and
 * paymentMethod are required and always written. The other nine fields are Input wrappers, each
 * written only when defined. Enum values such as paymentMethod and cardType are sent as their
 * rawValue strings. RecordPaymentInput nests this object by calling its marshaller, and equals and
 * hashCode let two instances with matching values compare equal.
 */
package app.filter

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.internal.InputFieldMarshaller

class RecordPaymentDataInput(
  // The amount being recorded.
  val amount: Double,
  // The payment method.
  val paymentMethod: PaymentMethod,
  // The type of card the payment was being made by.
  val cardType: Input<CardType> = Input.absent(),
  // Should surcharge be applied to the payment.
  val applySurcharge: Input<Boolean> = Input.absent(),
  // The percent of surcharge that should be applied to the payment.
  val creditCardSurchargePercentage: Input<Double> = Input.absent(),
  // Should invoice be emailed to the user.
  val emailInvoice: Input<Boolean> = Input.absent(),
  // The guest's email address.
  val guestEmail: Input<String> = Input.absent(),
  // The payment's note.
  val note: Input<String> = Input.absent(),
  // Whether the note is shown on the invoice.
  val showNoteOnInvoice: Input<Boolean> = Input.absent(),
  // Is this payment a deposit?
  val isDeposit: Input<Boolean> = Input.absent(),
  // The reason that you want to add to the rectification.
  val rectificationReason: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      writer.writeDouble("amount", amount)

      // The enum goes out by rawValue, so PaymentMethod.UNKNOWN__, which fromRawValue returns for
      // any unmatched string, would be sent as the literal "UNKNOWN__".
      writer.writeString("paymentMethod", paymentMethod.rawValue)

      if (cardType.defined) {
        // A defined cardType may hold null; the safe call then passes null to writeString instead
        // of throwing.
        writer.writeString("cardType", cardType.value?.rawValue)
      }

      if (applySurcharge.defined) {
        writer.writeBoolean("applySurcharge", applySurcharge.value)
      }

      // The percentage is written as given. Nothing here checks its range or ties it to
      // applySurcharge being set.
      if (creditCardSurchargePercentage.defined) {
        writer.writeDouble("creditCardSurchargePercentage", creditCardSurchargePercentage.value)
      }

      if (emailInvoice.defined) {
        writer.writeBoolean("emailInvoice", emailInvoice.value)
      }

      if (guestEmail.defined) {
        writer.writeString("guestEmail", guestEmail.value)
      }

      if (note.defined) {
        writer.writeString("note", note.value)
      }

      if (showNoteOnInvoice.defined) {
        writer.writeBoolean("showNoteOnInvoice", showNoteOnInvoice.value)
      }

      if (isDeposit.defined) {
        writer.writeBoolean("isDeposit", isDeposit.value)
      }

      if (rectificationReason.defined) {
        writer.writeString("rectificationReason", rectificationReason.value)
      }
    }
  }

  override fun hashCode(): Int {
    // Double.hashCode is built from the value's bits, so 0.0 and -0.0 hash differently, while
    // every NaN hashes alike.
    var result = amount.hashCode()
    result = 31 * result + paymentMethod.hashCode()
    result = 31 * result + cardType.hashCode()
    result = 31 * result + applySurcharge.hashCode()
    result = 31 * result + creditCardSurchargePercentage.hashCode()
    result = 31 * result + emailInvoice.hashCode()
    result = 31 * result + guestEmail.hashCode()
    result = 31 * result + note.hashCode()
    result = 31 * result + showNoteOnInvoice.hashCode()
    result = 31 * result + isDeposit.hashCode()
    result = 31 * result + rectificationReason.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RecordPaymentDataInput) return false
    // compareTo is used instead of == so that equality follows the same bit rules as hashCode.
    // With ==, 0.0 and -0.0 would be equal despite different hashes, and NaN would not equal
    // itself. With compareTo, 0.0 and -0.0 differ and NaN equals NaN, which keeps equals
    // consistent with hashCode.
    if (amount.compareTo(other.amount) != 0) return false
    if (paymentMethod != other.paymentMethod) return false
    if (cardType != other.cardType) return false
    if (applySurcharge != other.applySurcharge) return false
    if (creditCardSurchargePercentage != other.creditCardSurchargePercentage) return false
    if (emailInvoice != other.emailInvoice) return false
    if (guestEmail != other.guestEmail) return false
    if (note != other.note) return false
    if (showNoteOnInvoice != other.showNoteOnInvoice) return false
    if (isDeposit != other.isDeposit) return false
    if (rectificationReason != other.rectificationReason) return false
    return true
  }

  /**
   * Each Input field is interpolated through the wrapper's own toString, so the text shows how
   * Input renders defined and absent values, not the bare values.
   */
  override fun toString(): String =
      "LhRecordPaymentDataInput(amount=$amount, paymentMethod=$paymentMethod, cardType=$cardType, applySurcharge=$applySurcharge, creditCardSurchargePercentage=$creditCardSurchargePercentage, emailInvoice=$emailInvoice, guestEmail=$guestEmail, note=$note, showNoteOnInvoice=$showNoteOnInvoice, isDeposit=$isDeposit, rectificationReason=$rectificationReason)"
}
