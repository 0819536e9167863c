/*
 * A function object that returns a copy of a draft with its type replaced by the fixed mode.
 */
package app.permission.sync

import app.quickcreate2.QuickCreateParams
import app.quickcreate2.QuoteMode

class QuickCreateModeSetter(
    private val mode: QuoteMode,
) : (QuickCreateParams) -> QuickCreateParams {
    override fun invoke(draft: QuickCreateParams): QuickCreateParams {
        return draft.copy(type = mode)
    }
}
