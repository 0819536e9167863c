/*
 * Immutable value holding one room photo's identifier, image address and thumbnail address.
 */
package com.torvino.repository.property.model

import androidx.annotation.Keep

@Keep
data class PropertyRoomPhoto (
        val uuid: String,
        val url: String,
        val thumbnail: String
)
