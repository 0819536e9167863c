package app.filter

import java.io.IOException

/**
 * amount and cardType are required and non-null. Every other input is optional and is sent only
 * when its b flag is true.
 */
class ProcessPaymentDataInput(
  val amount: Double,
  val cardType: CardType,
  val applySurcharge: z6.j_2<Boolean> = z6.j_2(null, false),
  val creditCardSurchargePercentage: z6.j_2<Double> = z6.j_2(null, false),
  val emailInvoice: z6.j_2<Boolean> = z6.j_2(null, false),
  val guestEmail: z6.j_2<String> = z6.j_2(null, false),
  val note: z6.j_2<String> = z6.j_2(null, false),
  val showNoteOnInvoice: z6.j_2<Boolean> = z6.j_2(null, false),
  val isDeposit: z6.j_2<Boolean> = z6.j_2(null, false),
  val creditCardToUseOnFileId: z6.j_2<Int> = z6.j_2(null, false),
  val creditCard: z6.j_2<CreditCardInput> = z6.j_2(null, false),
  val rectificationReason: z6.j_2<String> = z6.j_2(null, false)
) : z6.k_2 {
  fun marshaller(): b7.d_2 = object : b7.d_2 {
    // Amount and card type are always written; the rest only when defined.
    @Throws(IOException::class)
    override fun a(writer: b7.e_2) {
      writer.e("amount", amount)
      // The value sent comes from rawValue, not from the Kotlin constant name.
      writer.g("cardType", cardType.rawValue)
      if (applySurcharge.b) {
        writer.h("applySurcharge", applySurcharge.a)
      }
      if (creditCardSurchargePercentage.b) {
        writer.e("creditCardSurchargePercentage", creditCardSurchargePercentage.a)
      }
      if (emailInvoice.b) {
        writer.h("emailInvoice", emailInvoice.a)
      }
      if (guestEmail.b) {
        writer.g("guestEmail", guestEmail.a)
      }
      if (note.b) {
        writer.g("note", note.a)
      }
      if (showNoteOnInvoice.b) {
        writer.h("showNoteOnInvoice", showNoteOnInvoice.a)
      }
      if (isDeposit.b) {
        writer.h("isDeposit", isDeposit.a)
      }
      if (creditCardToUseOnFileId.b) {
        // This call takes the value first and the name second, unlike the other writer calls here.
        writer.b(creditCardToUseOnFileId.a, "creditCardToUseOnFileId")
      }
      if (creditCard.b) {
        // The card is written through its own marshaller. If the card is defined as null, null is
        // passed in place of a marshaller.
        writer.a("creditCard", creditCard.a?.marshaller())
      }
      if (rectificationReason.b) {
        writer.g("rectificationReason", rectificationReason.a)
      }
    }
  }

  /**
   * Covers the same fields as equals. amount.hashCode() is based on the Double's bits, which
   * matches the compareTo check in equals.
   */
  override fun hashCode(): Int {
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

  /**
   * The printed text includes guestEmail, note and the nested card input.
   */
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
    // compareTo treats two NaN amounts as equal and 0.0 and -0.0 as different. This agrees with
    // Double.hashCode, whereas == would not.
    if (amount.compareTo(other.amount) != 0) {
      return false
    }
    if (cardType != other.cardType) {
      return false
    }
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
