/*
 * Runs until its collecting coroutine is cancelled. It turns the view model's page and auto-scroll
 * LiveData into a timed autoScrollEvent.
 */
package session.create.ui

import androidx.lifecycle.asFlow
import app.ui.util.post
import com.torvino.session.create.AuthViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

// While auto-scroll is on, signals the next scroll 15 seconds after each page change.
suspend fun observeAutoScroll(
    viewModel: AuthViewModel
) {
    // Emits again when the page or the deduplicated flag changes, and stores the page as
    // currentPosition first.
    combine(
        viewModel.currentPageLiveData.asFlow(),
        viewModel.autoScrollEnabled.asFlow().distinctUntilChanged())
    { page, isAutoScrollOn  ->
        viewModel.currentPosition = page
        AuthViewModel.StartAutoScroll(page, isAutoScrollOn)
    }.flatMapLatest {
        if (it.isAutoScrollOn) {
            flow {
                delay(15000L)
                this.emit(true)
            }
        } else {
            emptyFlow()
        }
    }.collect {
        viewModel.autoScrollEvent.post()
    }
}
