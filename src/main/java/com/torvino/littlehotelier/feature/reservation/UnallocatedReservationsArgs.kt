/*
 * Serializable arguments holding a Calendar from/to range and one required room type uuid.
 */
package com.torvino.littlehotelier.feature.reservation

import androidx.annotation.Keep
import java.io.Serializable
import java.util.Calendar

@Keep
data class UnallocatedReservationsArgs(
    val from: Calendar,
    val to: Calendar,
    val roomTypeUuid: String
) : Serializable
