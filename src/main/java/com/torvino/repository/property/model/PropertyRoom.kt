/*
 * Room uuid, number and room type; Serializable, so Java serialization can write it.
 */
package com.torvino.repository.property.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PropertyRoom(
        val uuid: String,
        val number: String,
        val roomTypeUuid: String,
        val roomTypeName: String
) : Serializable
