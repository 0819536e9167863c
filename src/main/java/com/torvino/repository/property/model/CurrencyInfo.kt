/*
 * Describes a currency by name, symbol, unit and delimiter, all nullable.
 */
package com.torvino.repository.property.model

import androidx.annotation.Keep

@Keep
data class CurrencyInfo (
    val name : String?,
    val symbol : String?,
    val unit : String?,
    val delimiter : String?
)
