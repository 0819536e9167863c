/*
 * Named rate plan attached to a Room; @Keep protects it from code shrinking.
 */
package com.torvino.repository.reservation.model

import androidx.annotation.Keep

@Keep
data class RoomRate(
    val uuid: String,
    val name: String,
    val description: String
)
