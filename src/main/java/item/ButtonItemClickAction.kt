package item

import app.ui.util.post
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The no-properties button's click, run in the item's scope: sign out, then signal the host.
 */
class ButtonItemClickAction(
    private val item: ButtonItem,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        item.authenticationRepository.logout()
        item.event.post()
    }
}
