/*
 * A state-update function that ignores the current DraftRefund and returns the one it was built
 * with.
 */
package confirmrefund

import payment3.DraftRefund

class UpdateStateLambda(val state: DraftRefund) : (DraftRefund) -> DraftRefund {

    override fun invoke(draftRefund: DraftRefund): DraftRefund {
        return state
    }
}
