/*
 * Deletes the current draft and reports the outcome. It suspends until the draft repository yields
 * a draft that maps to a non-null value, then passes it to deleteTelvaNor. In both outcomes it
 * clears requestedCompositionStart; success then posts a Dismiss event, and failure posts an error
 * toast.
 */
package app.telvanor

import app.mapping.map
import app.payment.MessageStyle
import app.payment.MessageType
import app.payment.ToastWrapper
import app.result.Result2
import app.ui.util.postEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

internal suspend fun TelvaNorDetailsViewModel.processAction() {
    // Waits for the first draft that maps to a non-null value
    val draft = draftRepository.observe().mapNotNull { it.map() }.first()
    when (val result = roomRepository.deleteTelvaNor(draft)) {
        is Result2.Success -> {
            stateHolder.update(null) { it.copy(requestedCompositionStart = false) }
            events.postEvent(TelvaNorDetailsViewModel.Event.Dismiss)
        }

        is Result2.Failure -> {
            stateHolder.update(null) { it.copy(requestedCompositionStart = false) }
            // When the error has no localized message, no toast is posted, so the failure shows
            // only as the cleared flag.
            result.error.localizedMessage?.let { localizedMessage ->
                messages.postEvent(
                    ToastWrapper(
                        result.error.message.toString(),
                        localizedMessage,
                        MessageType.Error,
                        MessageStyle.NORMAL
                    )
                )
            }
        }
    }
}
