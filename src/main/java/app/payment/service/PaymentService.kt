/*
 * Turns a DraftPayment or DraftRefund into the GraphQL input for one of three mutations and runs
 * it through apolloRequestManager.mutate2, passing an operation name and a lambda that picks the
 * result out of the response data. Each method builds a fresh input from the draft it is given,
 * and the class holds no state besides appId, so the methods can be called in any order. Nullable
 * draft values go through Input.fromNullable and are left out of the request when null. Flags go
 * through Input.optional and are sent every time.
 */
package app.payment.service

import app.apollo.ApolloRequestManager
import app.availability.adapters.PaymentData2
import app.filter.CardType
import app.filter.CreditCardInput
import app.filter.PaymentMethod
import app.filter.ProcessPaymentDataInput
import app.filter.ProcessPaymentInput
import app.filter.RecordPaymentDataInput
import app.filter.RecordPaymentInput
import app.filter.RefundPaymentDataInput
import app.filter.RefundPaymentInput
import app.reservation4.LhRecordPaymentMutation
import app.reservation4.LhRefundPaymentMutation
import app.reservation4.ProcessPaymentMutation
import app.result.Result2
import com.apollographql.apollo.api.Input
import payment3.DraftPayment
import payment3.DraftRefund

/**
 * The payments remote: records or takes a payment and refunds one, over GraphQL.
 */
class PaymentService(private val apolloRequestManager: ApolloRequestManager) {

    /**
     * Sent with every payment operation.
     */
    private val appId = "YOUR_APP_ID"

    /**
     * Sends the amount, the method and the draft's options but no card details. The surcharge flag
     * comes from applyRecordSurcharge, not from applyProcessSurcharge.
     */
    suspend fun recordPayment(propertyId: String, draft: DraftPayment): Result2<PaymentData2> {
        // Both enums are mapped by name into the generated GraphQL enums, so the draft's enum
        // names must match their raw values. The card type is left out when the draft has none.
        val payment = RecordPaymentDataInput(
            amount = draft.totalAmount.toDouble(),
            paymentMethod = PaymentMethod.fromRawValue(draft.paymentMethod?.name.orEmpty()),
            cardType = Input.fromNullable(draft.cardType?.let { CardType.fromRawValue(it.name) }),
            applySurcharge = Input.optional(draft.applyRecordSurcharge),
            creditCardSurchargePercentage = Input.fromNullable(draft.surchargePercentage),
            emailInvoice = Input.optional(draft.emailInvoiceCopy),
            guestEmail = Input.fromNullable(draft.email),
            note = Input.fromNullable(draft.notes),
            showNoteOnInvoice = Input.optional(draft.addNotesToInvoice),
            isDeposit = Input.optional(draft.markPaymentAsDeposit),
            rectificationReason = Input.fromNullable(draft.rectificationNotes),
        )
        val mutation = LhRecordPaymentMutation(RecordPaymentInput(appId, propertyId, draft.reservationUuid, payment))
        // Each step of the lambda is null-safe, so a missing level of the response gives null to
        // mutate2, and mutate2 decides what that means.
        return apolloRequestManager.mutate2(mutation, "network_record_payment") {
            it.lhRecordPayment?.payment?.fragments?.paymentData
        }
    }

    /**
     * Charges a card rather than recording a method. There is no paymentMethod field, and the
     * surcharge flag comes from applyProcessSurcharge.
     */
    suspend fun processPayment(propertyId: String, draft: DraftPayment): Result2<PaymentData2> {
        val card = draft.creditCardDetails
        // A card on file is charged by its id; a new card is sent in full.
        val onFileId = card?.id?.toIntOrNull()
        // For example, a card id of "42" sends creditCardToUseOnFileId = 42 and leaves creditCard
        // out. An id that is null or not numeric leaves the id out and sends the card in full.
        // With no card at all, both fields are absent.
        val payment = ProcessPaymentDataInput(
            amount = draft.totalAmount.toDouble(),
            cardType = CardType.fromRawValue(card?.cardType?.name.orEmpty()),
            applySurcharge = Input.optional(draft.applyProcessSurcharge),
            creditCardSurchargePercentage = Input.fromNullable(draft.surchargePercentage),
            emailInvoice = Input.optional(draft.emailInvoiceCopy),
            guestEmail = Input.fromNullable(draft.email),
            note = Input.fromNullable(draft.notes),
            showNoteOnInvoice = Input.optional(draft.addNotesToInvoice),
            isDeposit = Input.optional(draft.markPaymentAsDeposit),
            creditCardToUseOnFileId = Input.fromNullable(onFileId),
            creditCard = Input.fromNullable(card?.takeIf { onFileId == null }?.let {
                // Built only for a new card. Its cvc is sent as cvv and its holder name as
                // cardName.
                CreditCardInput(
                    cardType = CardType.fromRawValue(it.cardType.name),
                    cardNumber = it.cardNumber,
                    cardName = it.cardHolderName,
                    cardExpiryMonth = it.cardExpiryMonth,
                    cardExpiryYear = it.cardExpiryYear,
                    cvv = it.cvc,
                )
            }),
            rectificationReason = Input.fromNullable(draft.rectificationNotes),
        )
        val mutation = ProcessPaymentMutation(ProcessPaymentInput(appId, propertyId, draft.reservationUuid, payment))
        // The result is picked the same way as in recordPayment, through the payment fragment.
        return apolloRequestManager.mutate2(mutation, "network_process_payment") {
            it.lhProcessPayment?.payment?.fragments?.paymentData
        }
    }

    /**
     * Unlike the other two methods, this returns the raw Refund2 object rather than the shared
     * payment fragment. It sends no surcharge or deposit fields.
     */
    suspend fun refundPayment(propertyId: String, draft: DraftRefund): Result2<LhRefundPaymentMutation.Refund2> {
        // paymentUuid names the payment being refunded, and amountToBeRefunded is sent as a
        // double. refundMethod is mapped by enum name, like the payment method.
        val refund = RefundPaymentDataInput(
            paymentUuid = draft.paymentUuid,
            amount = draft.amountToBeRefunded.toDouble(),
            refundMethod = PaymentMethod.fromRawValue(draft.refundMethod?.name.orEmpty()),
            cardType = Input.fromNullable(draft.cardType?.let { CardType.fromRawValue(it.name) }),
            emailInvoice = Input.optional(draft.emailInvoiceCopy),
            note = Input.fromNullable(draft.notes),
            showNoteOnInvoice = Input.optional(draft.addNotesToInvoice),
            guestEmail = Input.fromNullable(draft.email),
            rectificationReason = Input.fromNullable(draft.rectificationNotes),
        )
        val mutation = LhRefundPaymentMutation(RefundPaymentInput(appId, propertyId, draft.reservationUuid, refund))
        // The refund is taken straight from lhRefundPayment, with no fragment step.
        return apolloRequestManager.mutate2(mutation, "network_refund_payment") {
            it.lhRefundPayment?.refund
        }
    }
}
