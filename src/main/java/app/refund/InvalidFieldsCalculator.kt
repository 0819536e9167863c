/*
 * Checks a DraftRefund against the refund form rules and returns it in RefundResources.Data along
 * with every rule it breaks. As a Function1 over Data, it can be passed wherever a Data transform
 * is expected. Its output is built from the draft given at construction.
 */
package app.refund

import formatting.AmountFormatter
import app.util.FormattingUtils
import payment3.DraftRefund
import payment3.RefundMethod
import validation.InvalidField

internal class InvalidFieldsCalculator(
    private val draftRefund: DraftRefund,
    private val viewModel: RefundPaymentViewModel
) : Function1<RefundResources.Data, RefundResources.Data> {

    override fun invoke(result: RefundResources.Data): RefundResources.Data {
        val invalidFields = mutableListOf<InvalidField>()
        val isValidAmount = AmountFormatter.isValidAmount(draftRefund.amountToBeRefunded)
        if (!isValidAmount) {
            invalidFields.add(InvalidField.AmountInvalid)
        } else if (draftRefund.amountToBeRefunded.compareTo(draftRefund.refundableAmount) > 0) {
            invalidFields.add(InvalidField.AmountInvalid)
        }
        val email = draftRefund.email
        val isBlank = if (email != null) {
            email.isBlank()
        } else {
            true
        }
        // Email checks apply only when an invoice copy is requested; a null or blank address
        // reports EmailMissing and skips the format check.
        if (isBlank && draftRefund.emailInvoiceCopy) {
            invalidFields.add(InvalidField.EmailMissing)
        } else if (!FormattingUtils.isValidFormat(draftRefund.email) && draftRefund.emailInvoiceCopy) {
            invalidFields.add(InvalidField.EmailInvalid)
        }
        // Unrecorded card refunds need no card type; only recorded ones are checked.
        if (!(!draftRefund.isRecorded && draftRefund.refundMethod == RefundMethod.CARD) &&
            draftRefund.refundMethod == RefundMethod.CARD && draftRefund.cardType == null
        ) {
            invalidFields.add(InvalidField.CardTypeMissing)
        }
        // Rectification notes are required only when an invoice copy is emailed and rectification
        // is enabled; null notes count as blank.
        if (draftRefund.emailInvoiceCopy && draftRefund.rectificationEnabled) {
            val rectificationNotes = draftRefund.rectificationNotes
            val isBlank2 = if (rectificationNotes != null) {
                rectificationNotes.isBlank()
            } else {
                true
            }
            if (isBlank2) {
                invalidFields.add(InvalidField.RectificationNotesMissing)
            }
        }
        return RefundResources.Data(draftRefund, invalidFields)
    }
}
