/*
 * Describes an extra charge with adult and child prices, which default to zero; flags default to
 * false and category to per booking.
 */
package com.torvino.repository.property.model

import androidx.annotation.Keep
import app.draft2.ExtraCategory
import java.math.BigDecimal
import java.util.Date

@Keep
data class Extra (
    val extraId : Int?,
    val name : String,
    val description : String?,
    val category : ExtraCategory = ExtraCategory.PER_BOOKING,
    val adultPrice : BigDecimal = BigDecimal.ZERO,
    val childPrice : BigDecimal = BigDecimal.ZERO,
    val allowMultiple : Boolean = false,
    val mandatory : Boolean = false,
    val taxExempted : Boolean = false,
    val applicableTo : Date?,
    val applicableFrom : Date?
) {
    /**
     * Empty companion, giving extension functions a receiver.
     */
    companion object
}
