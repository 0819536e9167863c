/*
 * Drops the quick-create draft by clearing its repository.
 */
package app.calendar

internal class QuickCreateLoader(private val viewModel: CalendarViewModel) {
    suspend fun load() {
        viewModel.quickCreateRepository.clear()
    }
}
