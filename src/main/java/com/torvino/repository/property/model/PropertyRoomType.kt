/*
 * Immutable value grouping the rooms of one type with their photos, rates and default occupancy
 * limits.
 */
package com.torvino.repository.property.model

import androidx.annotation.Keep

/**
 * The four occupancy maximums are unchecked Ints, and no relation among them is enforced here.
 */
@Keep
data class PropertyRoomType (
        val uuid: String,
        val name: String,
        val category: String,
        val rooms: List<PropertyRoom>,
        val roomPhotos: List<PropertyRoomPhoto>,
        val roomRates: List<PropertyRoomRate>,
        val defaultMaximumAdults: Int,
        val defaultMaximumChildren: Int,
        val defaultMaximumInfants: Int,
        val defaultMaximumOccupants: Int
)
