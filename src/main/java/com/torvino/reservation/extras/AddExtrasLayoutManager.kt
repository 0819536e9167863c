/*
 * Holds the add-extras screen's state types: ExtrasData with defaults for a custom extra, the two
 * tab modes, and a quantity stepper row.
 */
package com.torvino.reservation.extras

import android.content.res.Resources
import com.torvino.repository.property.model.Extra
import com.torvino.reservation.ratespicker.item.PlusMinusControllerItem
import app.currency.Currency

class AddExtrasLayoutManager(
    val resources: Resources
) {

    /**
     * Defaults give the existing-extras tab, no extras, an empty name, price text "0", quantity 1
     * and no currency.
     */
    data class ExtrasData(
        val mode: ExtrasMode = ExtrasMode.EXISTING,
        val extras: List<Extra> = emptyList(),
        val customExtraName: String = "",
        val customExtraPrice: String = "0",
        val customExtraQuantity: Int = 1,
        val currency: Currency? = null,
    )

    enum class ExtrasMode {
        EXISTING,
        OTHER
    }

    /**
     * Packs its five arguments into PlusMinusControllerItem.Data.
     */
    class QuantityControllerItem(value: Int, title: String, subtitle: String, canAdd: Boolean, canRemove: Boolean) :
        PlusMinusControllerItem(PlusMinusControllerItem.Data(value, title, subtitle, canAdd, canRemove))
}
