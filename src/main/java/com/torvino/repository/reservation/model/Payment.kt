/*
 * An immutable payment record holding the paid and total amounts, the card surcharge as both an
 * amount and a percentage, the method and card details, and its refunds, with a companion
 * extension that flags card payments not yet recorded.
 */
package com.torvino.repository.reservation.model

import androidx.annotation.Keep
import payment3.CardType
import payment3.RefundMethod
import java.math.BigDecimal
import java.util.Date

@Keep
data class Payment(
    val uuid: String?,
    val amount: BigDecimal,
    val totalAmount: BigDecimal,
    val creditCardSurchargeAmount: BigDecimal,
    val creditCardSurchargePercentage: Double,
    val note: String?,
    val paymentMethod: RefundMethod?,
    val cardType: CardType?,
    @get:JvmName("getProcessed") val processed: Boolean,
    val refunds: List<Refund>,
    val cardDetails: String?,
    val lastFourDigits: String?,
    val paidAt: Date?,
    val isRecorded: Boolean,
    val isDeposit: Boolean,
    val isFullyRefunded: Boolean,
    val refundableAmount: BigDecimal
) {

    /**
     * Because the extension is declared inside the companion, callers outside Payment must import
     * Payment.Companion.isUnrecordedCardPayment, and a null paymentMethod is never treated as a
     * card.
     */
    companion object {
        // A card payment that has not been recorded.
        val Payment.isUnrecordedCardPayment
            get() = !isRecorded && paymentMethod == RefundMethod.CARD
    }
}
