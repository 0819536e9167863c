/*
 * Per-room discount and subtotal as exact BigDecimal values, each zero when a constructor call
 * omits it.
 */
package com.torvino.repository.reservation.model

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class RoomTotals(
    val discountAmount: BigDecimal = BigDecimal.ZERO,
    val subtotalAmount: BigDecimal = BigDecimal.ZERO
)
