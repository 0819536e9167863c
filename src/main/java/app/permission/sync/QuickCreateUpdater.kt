/*
 * Applies the fixed mode to the stored draft through the repository's update, using
 * QuickCreateModeSetter.
 */
package app.permission.sync

import app.quickcreate2.QuoteMode

class QuickCreateUpdater(
    private val viewModel: HomeViewModel,
    private val mode: QuoteMode,
) {
    suspend fun update() {
        viewModel.quickCreateRepository.update(QuickCreateModeSetter(mode))
    }
}
