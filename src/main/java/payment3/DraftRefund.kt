/*
 * Holds the state of a refund being drafted against one payment of a reservation as a single
 * immutable value. Every field has a default, so an empty draft needs no arguments, and each
 * change yields a new instance through the data class copy.
 */
package payment3

import app.currency.Currency
import java.math.BigDecimal

/**
 * Amounts start at zero. Selections such as method, card type, card details, email and currency
 * start as null, meaning nothing is chosen yet.
 */
data class DraftRefund(
    val reservationUuid: String = "",
    val paymentUuid: String = "",
    val isRecorded: Boolean = false,
    val isDeposit: Boolean = false,
    val totalPaymentAmount: BigDecimal = BigDecimal.ZERO,
    val refundableAmount: BigDecimal = BigDecimal.ZERO,
    val amountToBeRefunded: BigDecimal = BigDecimal.ZERO,
    val availableRefundMethods: List<RefundMethod> = emptyList(),
    val acceptedCardTypes: List<AcceptedCardType> = emptyList(),
    val refundMethod : RefundMethod? = null,
    val cardType : CardType? =  null,
    val creditCardDetails: CreditCardDetails? = null,
    val notes: String? = null,
    val addNotesToInvoice: Boolean = false,
    val emailInvoiceCopy: Boolean = false,
    val email: String? = null,
    val hasRefunds: Boolean = false,
    val currency: Currency? = null,
    val processing: Boolean = false,
    val canGenerateInvoice: Boolean = false,
    val rectificationNotes: String? = null,
    val rectificationEnabled: Boolean = false
)
