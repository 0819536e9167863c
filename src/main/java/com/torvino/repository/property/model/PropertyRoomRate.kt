/*
 * Immutable value for one named room rate; the rate falls back to zero when not supplied.
 */
package com.torvino.repository.property.model

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class PropertyRoomRate (
        val uuid: String,
        val name: String,
        val description: String?,
        val rate: BigDecimal = BigDecimal.ZERO
)
