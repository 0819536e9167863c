package app.payments

import app.currency.Currency
import java.io.Serializable
import java.math.BigDecimal
import java.util.Date
import payment3.CardType
import payment3.RefundMethod

/**
 * One row of a payment's details: the payment itself (paymentUuid set) or one of its refunds
 * (refundId set).
 */
data class PaymentsAndRefundsData(
    val paymentUuid: String? = null,
    val refundId: Int? = null,
    val isRecorded: Boolean = false,
    val amount: BigDecimal = BigDecimal.ZERO,
    val surchargeAmount: BigDecimal = BigDecimal.ZERO,
    val surchargePercentage: Double = 0.0,
    val totalAmount: BigDecimal = BigDecimal.ZERO,
    val refundedAmount: BigDecimal = BigDecimal.ZERO,
    val paymentMethod: RefundMethod? = null,
    val cardType: CardType? = null,
    val notes: String? = null,
    val headerDate: Date? = null,
    val isFullyRefunded: Boolean = false,
    val isPartialRefund: Boolean = false,
    val isDeposit: Boolean = false,
    val currency: Currency? = null
) : Serializable
