/*
 * Returns a copy of the given ExtrasData with extras taken from the PropertyDetails and currency
 * set to the stored Currency. Other fields, such as mode, are kept.
 */
package app.reservation

import app.currency.Currency
import app.property2.PropertyDetails
import com.torvino.reservation.extras.AddExtrasLayoutManager

internal class ExtrasSelectionUpdate(
    private val extras: PropertyDetails,
    private val rateSource: Currency
) : (AddExtrasLayoutManager.ExtrasData) -> AddExtrasLayoutManager.ExtrasData {

    override fun invoke(
        view: AddExtrasLayoutManager.ExtrasData
    ) = view.copy(
        extras = extras.extras, currency = rateSource
    )
}
