/*
 * Calendar, reservation and property flags default to false; disabledReason has no default and is
 * required.
 */
package com.torvino.repository.property.model

import androidx.annotation.Keep
import app.property2.DisabledReason

@Keep
data class Permission (
    val enableCalendar : Boolean = false,
    val enableReservations : Boolean = false,
    val propertyEnabled : Boolean = false,
    val disabledReason : DisabledReason
)
