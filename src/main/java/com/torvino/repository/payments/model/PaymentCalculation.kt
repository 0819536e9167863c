/*
 * Holds a payment's base and total amounts, plus an optional card surcharge amount and percentage
 * that stay null when not given.
 */
package com.torvino.repository.payments.model

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class PaymentCalculation(
    val amount: BigDecimal,
    val totalAmount: BigDecimal,
    val creditCardSurchargeAmount: BigDecimal? = null,
    val creditCardSurchargePercentage: Double? = null
)
