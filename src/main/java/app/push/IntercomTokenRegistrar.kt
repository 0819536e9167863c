/*
 * Registers a push token with Intercom, then loads the property list and registers the same token
 * with the settings repository for each property. The Intercom call comes first, so it runs even
 * if the property fetch fails.
 */
package app.push

import app.result.Result2
import io.intercom.android.sdk.push.IntercomPushClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class IntercomTokenRegistrar(
    private val owner: PushTokenFetcher,
    private val token: String
) {

    suspend fun register(scope: CoroutineScope) {
        IntercomPushClient().sendTokenToIntercom(
            owner.application,
            token
        )

        // The async job is awaited at once: it runs as a child of the given scope, and the loop
        // only starts after the fetch result is back.
        val propertyResult = scope.async {
            owner.propertyRepository.fetchPropertyList()
        }.await()

        // Registers the push token for every loaded property; a failed fetch registers none.
        for (property in (propertyResult as? Result2.Success)?.value?.list.orEmpty()) {
            owner.settingsRepository.registerDevice(property.id, token)
        }
    }
}
