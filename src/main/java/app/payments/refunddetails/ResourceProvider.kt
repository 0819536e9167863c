/*
 * Wraps Android Resources; the nested Data pairs an optional payment with an optional currency,
 * both defaulting to null.
 */
package app.payments.refunddetails

import android.content.res.Resources
import app.currency.Currency
import com.torvino.repository.reservation.model.Payment

class ResourceProvider(
    val resources: Resources
) {
    data class Data(
        val payment: Payment? = null,
        val currency: Currency? = null
    )
}
