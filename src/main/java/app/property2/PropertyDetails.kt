package app.property2

import com.torvino.repository.property.model.AddressInfo
import com.torvino.repository.property.model.CurrencyInfo
import com.torvino.repository.property.model.Extra
import com.torvino.repository.property.model.Permission
import com.torvino.repository.property.model.PropertyRoomType

/**
 * Value holder for one property: its ids, room types, extras, payment support and accepted card
 * types, with address, currency, permission and weekend start left nullable when absent.
 */
data class PropertyDetails(
    val spid: String,
    val name: String,
    val roomTypes: List<PropertyRoomType>,
    val weekendStartsOn: String?,
    val addressInfo: AddressInfo?,
    val currencyInfo: CurrencyInfo?,
    val hasPaymentFeature: Boolean,
    val acceptedCardTypes: List<String>,
    val extras: List<Extra>,
    val permission: Permission?
)
