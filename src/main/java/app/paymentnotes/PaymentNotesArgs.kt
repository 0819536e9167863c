package app.paymentnotes

import com.torvino.payments.refunds.details.item.PaymentsAndRefundsDetailsBaseListItem.TransactionType
import java.io.Serializable

/**
 * Arguments for the Payments and Refunds Notes Bottom Sheet.
 */
data class PaymentNotesArgs(
    val notes: String,
    val noteType: TransactionType
) : Serializable {

    /**
     * Replaces the generated toString; the output still includes the full notes text.
     */
    override fun toString(): String = "PaymentsAndRefundsNotesArgs(notes=$notes, noteType=$noteType)"
}
