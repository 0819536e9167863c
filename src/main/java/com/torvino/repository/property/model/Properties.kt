/*
 * Wraps a Property list; not a data class, so equality is by reference.
 */
package com.torvino.repository.property.model

import androidx.annotation.Keep

@Keep
class Properties (
    val list : List<Property>
)
