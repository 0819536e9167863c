package com.torvino.repository.property.model

import androidx.annotation.Keep

/**
 * One property the user can pick: its spid as id, and its display name.
 */
@Keep
data class Property(
    val id: String,
    val name: String
)
