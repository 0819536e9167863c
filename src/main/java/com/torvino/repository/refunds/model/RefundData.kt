/*
 * Holds one refund recorded against a payment; only the two UUIDs are required, amount defaults to
 * zero and everything else to null.
 */
package com.torvino.repository.refunds.model

import androidx.annotation.Keep
import java.math.BigDecimal
import java.util.Date

/**
 * Keeps this class from being stripped or renamed by code shrinking.
 */
@Keep
data class RefundData(
    val refundUuid: String,
    val paymentUuid: String,
    val note: String? = null,
    val showNoteOnInvoice: Boolean? = null,
    val refundedAt: Date? = null,
    val amount: BigDecimal = BigDecimal.ZERO,
    val refundMethod: String? = null,
    val cardType: String? = null
)
