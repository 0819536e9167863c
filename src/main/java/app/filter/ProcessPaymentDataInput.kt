/*
 * Holds the payment details of a payment request and turns them into GraphQL input fields through
 * Apollo's InputFieldMarshaller. The amount and card type are always written. The ten optional
 * properties are Input wrappers, and each one is written only when its wrapper is defined, so an
 * absent input is left out of the request entirely. The nested credit card reuses its own
 * marshaller. equals, hashCode and toString all cover the same twelve properties, so two instances
 * are equal exactly when they would describe the same inputs.
 */
package app.filter

import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.io.IOException

/**
 * amount and cardType are required and non-null. Every other input is optional and is sent only
 * when its defined flag is true.
 */
class ProcessPaymentDataInput(
  val amount: Double,
  val cardType: CardType,
  val applySurcharge: Input<Boolean> = Input.absent(),
  val creditCardSurchargePercentage: Input<Double> = Input.absent(),
  val emailInvoice: Input<Boolean> = Input.absent(),
  val guestEmail: Input<String> = Input.absent(),
  val note: Input<String> = Input.absent(),
  val showNoteOnInvoice: Input<Boolean> = Input.absent(),
  val isDeposit: Input<Boolean> = Input.absent(),
  val creditCardToUseOnFileId: Input<Int> = Input.absent(),
  val creditCard: Input<CreditCardInput> = Input.absent(),
  val rectificationReason: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    // Amount and card type are always written; the rest only when defined.
    @Throws(IOException::class)
    override fun marshal(writer: InputFieldWriter) {
      writer.writeDouble("amount", amount)
      // The card type is sent as its rawValue string, not as the object itself.
      writer.writeString("cardType", cardType.rawValue)
      if (applySurcharge.defined) {
        writer.writeBoolean("applySurcharge", applySurcharge.value)
      }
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
      if (creditCardToUseOnFileId.defined) {
        writer.writeInt("creditCardToUseOnFileId", creditCardToUseOnFileId.value)
      }
      // The value can be null even when defined. In that case writeObject gets a null marshaller,
      // so the field is still written, as null, instead of being skipped.
      if (creditCard.defined) {
        writer.writeObject("creditCard", creditCard.value?.marshaller())
      }
      if (rectificationReason.defined) {
        writer.writeString("rectificationReason", rectificationReason.value)
      }
    }
  }

  override fun hashCode(): Int {
    // Each property is folded in with multiplier 31 in declaration order. After two steps, hash is
    // amountHash * 31 + cardTypeHash. Swapping two values therefore usually changes the result,
    // and Int overflow simply wraps.
    var hash = amount.hashCode()
    hash = hash * 31 + cardType.hashCode()
    hash = hash * 31 + applySurcharge.hashCode()
    hash = hash * 31 + creditCardSurchargePercentage.hashCode()
    hash = hash * 31 + emailInvoice.hashCode()
    hash = hash * 31 + guestEmail.hashCode()
    hash = hash * 31 + note.hashCode()
    hash = hash * 31 + showNoteOnInvoice.hashCode()
    hash = hash * 31 + isDeposit.hashCode()
    hash = hash * 31 + creditCardToUseOnFileId.hashCode()
    hash = hash * 31 + creditCard.hashCode()
    hash = hash * 31 + rectificationReason.hashCode()
    return hash
  }

  override fun toString(): String {
    return "LhProcessPaymentDataInput(amount=$amount, cardType=$cardType, applySurcharge=$applySurcharge, " +
        "creditCardSurchargePercentage=$creditCardSurchargePercentage, emailInvoice=$emailInvoice, " +
        "guestEmail=$guestEmail, note=$note, showNoteOnInvoice=$showNoteOnInvoice, isDeposit=$isDeposit, " +
        "creditCardToUseOnFileId=$creditCardToUseOnFileId, creditCard=$creditCard, " +
        "rectificationReason=$rectificationReason)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ProcessPaymentDataInput) {
      return false
    }
    // compareTo is used instead of ==. With it, NaN equals NaN and -0.0 differs from 0.0, which
    // matches Double.hashCode. Equal objects then always have equal hashes.
    if (amount.compareTo(other.amount) != 0) {
      return false
    }
    if (cardType != other.cardType) {
      return false
    }
    // Optional properties are compared as whole Input wrappers. Whether an absent input equals a
    // defined one therefore follows Input's own equals.
    if (applySurcharge != other.applySurcharge) {
      return false
    }
    if (creditCardSurchargePercentage != other.creditCardSurchargePercentage) {
      return false
    }
    if (emailInvoice != other.emailInvoice) {
      return false
    }
    if (guestEmail != other.guestEmail) {
      return false
    }
    if (note != other.note) {
      return false
    }
    if (showNoteOnInvoice != other.showNoteOnInvoice) {
      return false
    }
    if (isDeposit != other.isDeposit) {
      return false
    }
    if (creditCardToUseOnFileId != other.creditCardToUseOnFileId) {
      return false
    }
    if (creditCard != other.creditCard) {
      return false
    }
    if (rectificationReason != other.rectificationReason) {
      return false
    }
    return true
  }
}
