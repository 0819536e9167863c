/*
 * Holds a payment being prepared for a reservation and derives its card surcharge on every read.
 * surchargePercentage finds the matching accepted card type, then surchargeAmount applies it to
 * totalAmount, and totalWithSurcharge adds both. Since totalAmount is the only var, changing it
 * updates all three.
 */
package payment3

import amount.toAmount
import app.currency.Currency
import java.math.BigDecimal
import java.util.Date

data class DraftPayment(
    val reservationUuid: String = "",
    val paymentMode: PaymentMode = PaymentMode.RECORD,
    val outstandingAmount: BigDecimal = BigDecimal.ZERO,
    var totalAmount: BigDecimal = outstandingAmount,
    val paymentDate: Date? = null,
    val availablePaymentMethods: List<RefundMethod> = emptyList(),
    val paymentMethod: RefundMethod? = null,
    val acceptedCardTypes: List<AcceptedCardType> = emptyList(),
    val cardType: CardType? = null,
    val creditCardDetails: CreditCardDetails? = null,
    val creditCards: List<CreditCardDetails> = emptyList(),
    val notes: String? = null,
    val addNotesToInvoice: Boolean = false,
    val applyProcessSurcharge: Boolean = true,
    val applyRecordSurcharge: Boolean = false,
    val emailInvoiceCopy: Boolean = false,
    val email: String? = null,
    val markPaymentAsDeposit: Boolean = false,
    val currency: Currency? = null,
    val processing: Boolean = false,
    val canGenerateInvoice: Boolean = false,
    val rectificationNotes: String? = null,
    val rectificationEnabled: Boolean = false
) {
    // Surcharge of the accepted card type matching the card chosen for the current payment mode
    val surchargePercentage: Double?
        get() {
            return when (paymentMode) {
                // A null creditCardDetails, or a card type absent from acceptedCardTypes, gives
                // null and so no surcharge.
                PaymentMode.PROCESS -> acceptedCardTypes.find { creditCardDetails?.cardType == it.cardType }?.surchargePercentage
                PaymentMode.RECORD -> acceptedCardTypes.find { cardType == it.cardType }?.surchargePercentage
            }
        }

    val surchargeAmount: Double
        get() {
            // Example: 2.5 percent of 200 gives 0.025 * 200 = 5.0; Double arithmetic may add
            // binary rounding.
            return surchargePercentage?.let { (it / 100) * totalAmount.toAmount().toDouble() } ?: 0.0
        }

    /**
     * Going through toString keeps the Double's short decimal form, such as 5.0, not its exact
     * binary expansion.
     */
    val totalWithSurcharge: BigDecimal
        get() = totalAmount.toAmount() + BigDecimal(surchargeAmount.toString())
}
