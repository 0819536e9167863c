/*
 * Describes a payment identified by a uuid, with required amounts and a required BigDecimal
 * surcharge percentage, plus method, card, invoice and note options that default to null.
 */
package com.torvino.repository.payments.model

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class PaymentData(
    val uuid: String,
    val amount: BigDecimal,
    val totalAmount: BigDecimal,
    val creditCardSurchargeAmount: BigDecimal,
    val creditCardSurchargePercentage: BigDecimal,
    val paymentMethod: String? = null,
    val cardType: String? = null,
    val applySurcharge: Boolean? = null,
    val emailInvoice: Boolean? = null,
    val guestEmail: String? = null,
    val note: String? = null,
    val showNoteOnInvoice: Boolean? = null
)
