/*
 * Acts as a no-argument function that asks Firebase Messaging for the current push token and
 * passes the result to a PushTokenListener. Its public fields are the dependencies that the
 * listener and IntercomTokenRegistrar read through it.
 */
package app.push

import android.app.Application
import app.property.PropertyRepository
import app.onboarding.settings.SettingsRepository
import app.viewmodel.CoroutineContextProvider
import com.google.firebase.messaging.FirebaseMessaging

class PushTokenFetcher(
    val application: Application,
    val coroutineContextProvider: CoroutineContextProvider,
    val propertyRepository: PropertyRepository,
    val settingsRepository: SettingsRepository
) : () -> Boolean {

    override fun invoke(): Boolean {

        FirebaseMessaging.getInstance().token.addOnCompleteListener(
            PushTokenListener(this))

        // Returns true right away, before the token arrives, so the result says nothing about
        // whether registration worked.
        return true
    }
}
