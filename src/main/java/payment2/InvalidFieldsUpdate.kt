package payment2

import amount.AmountFormatter
import validation.PaymentIssue
import payment3.DraftPayment
import payment3.PaymentMode
import payment3.RefundMethod
import app.util.FormattingUtils

class InvalidFieldsUpdate(
    private val draftPayment: DraftPayment,
    private val owner: PaymentPresenter
) : (DraftPaymentValidation) -> DraftPaymentValidation {
    /**
     * The incoming validation is ignored; issues are rebuilt from draftPayment alone, so earlier
     * ones never carry over.
     */
    override fun invoke(domain: DraftPaymentValidation): DraftPaymentValidation {
        with(owner) {
            val currentInvalidFields = mutableListOf<PaymentIssue>()
            if (!AmountFormatter.isValidAmount(draftPayment.totalAmount))
                currentInvalidFields.add(PaymentIssue.InvalidTotalAmount)
            // Email is checked only when a copy is requested; a blank email reports MissingEmail,
            // never also InvalidEmail.
            if (draftPayment.email.isNullOrBlank() && draftPayment.emailInvoiceCopy)
                currentInvalidFields.add(PaymentIssue.MissingEmail)
            else if (!FormattingUtils.isValidFormat(draftPayment.email) && draftPayment.emailInvoiceCopy)
                currentInvalidFields.add(PaymentIssue.InvalidEmail)
            when (draftPayment.paymentMode) {
                PaymentMode.PROCESS -> {
                    // Processing a payment requires credit card details
                    if (draftPayment.creditCardDetails == null)
                        currentInvalidFields.add(PaymentIssue.MissingCreditCardDetails)
                }
                PaymentMode.RECORD -> {
                    if (draftPayment.paymentMethod == null)
                        currentInvalidFields.add(PaymentIssue.MissingPaymentMethod)
                    // A null method already reports MissingPaymentMethod; card type is required
                    // only for CARD.
                    if (draftPayment.paymentMethod == RefundMethod.CARD && draftPayment.cardType == null)
                        currentInvalidFields.add(PaymentIssue.MissingCardType)
                }
                else -> {}
            }
            // Notes are required only when a copy is emailed and rectification is on.
            if (draftPayment.emailInvoiceCopy && draftPayment.rectificationEnabled && draftPayment.rectificationNotes.isNullOrBlank())
                currentInvalidFields.add(PaymentIssue.MissingRectificationNotes)
            return DraftPaymentValidation(
                draftPayment,
                currentInvalidFields
            )
        }
    }
}
