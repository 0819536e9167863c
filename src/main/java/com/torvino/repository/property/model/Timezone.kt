/*
 * Immutable value pairing a city with timezone info and offset text.
 */
package com.torvino.repository.property.model

import androidx.annotation.Keep

@Keep
data class Timezone(val city: String, val info: String, val offset: String)
