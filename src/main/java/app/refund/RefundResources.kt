/*
 * Wraps Android resources; the nested Data pairs a draft refund with its invalid fields, and both
 * default to empty.
 */
package app.refund

import android.content.res.Resources
import payment3.DraftRefund
import validation.InvalidField

class RefundResources(val resources: Resources) {
    data class Data(
        val draftRefund: DraftRefund? = null,
        val invalidFields: List<InvalidField> = emptyList()
    )
}
