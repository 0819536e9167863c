/*
 * Holds an address, country code and timezone; every field is nullable, so readers must handle
 * absent parts.
 */
package com.torvino.repository.property.model

import androidx.annotation.Keep

@Keep
data class AddressInfo (
    val timezone : Timezone?,
    val isoCountryCode : String?,
    val address : String?,
    val address2 : String?,
    val country : String?,
    val postcode : String?,
    val state : String?,
    val suburb : String?
)
