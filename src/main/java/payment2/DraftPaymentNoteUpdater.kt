/*
 * Returns a copy of a draft with only its notes replaced by the text given here.
 */
package payment2

import payment3.DraftPayment

class DraftPaymentNoteUpdater(
    private val notes: String
) : (DraftPayment) -> DraftPayment {
    override fun invoke(oldDraftPayment: DraftPayment): DraftPayment {
        return oldDraftPayment.copy(
            notes = notes
        )
    }
}
