/*
 * Holds Resources and nests a data class that pairs a draft payment with its validation issues.
 */
package payment2

import android.content.res.Resources
import payment3.DraftPayment
import validation.PaymentIssue

class PaymentStringProvider(val resources: Resources) {

    data class DraftPaymentValidation(
        val draftPayment: DraftPayment,
        val invalidFields: List<PaymentIssue>
    )

}
