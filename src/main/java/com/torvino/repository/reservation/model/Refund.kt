/*
 * An immutable record of one refund, with its id, amount, required method, optional card type,
 * partial flag and a refundedAt time that may be null.
 */
package com.torvino.repository.reservation.model

import androidx.annotation.Keep
import payment3.CardType
import payment3.RefundMethod
import java.math.BigDecimal
import java.util.Date

@Keep
data class Refund(
    val id: Int,
    val amount: BigDecimal,
    val note: String?,
    val refundMethod: RefundMethod,
    val cardType: CardType?,
    val isPartial: Boolean,
    val refundedAt: Date?
)
