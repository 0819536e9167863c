/*
 * Provides support chat through the Intercom SDK. Construction initializes the SDK. Login
 * registers the identified user, and both login and showMessenger first send the current app
 * language as a custom attribute.
 */
package app.support.intercom

import android.app.Application
import app.locale.LanguageRepository
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import support.SupportRepository

class IntercomMessenger(
    application: Application,
    private val languageRepository: LanguageRepository,
    apiKey: String,
    appId: String
) :
    SupportRepository {

    /**
     * The Intercom.client() calls below depend on this initialization, which runs when the object
     * is constructed.
     */
    init {
        Intercom.initialize(application, apiKey, appId)
    }

    override fun login(userId: String) {
        Intercom.client().registerIdentifiedUser(Registration.create().withUserId(userId))
        updateUserAttributes()
    }



    override fun showMessenger() {
        updateUserAttributes()
        Intercom.client().displayMessenger()
    }

    /**
     * The language is read at call time, so a change made after login reaches Intercom the next
     * time the messenger opens.
     */
    fun updateUserAttributes() {
        val userAttributes = UserAttributes.Builder()
            .withCustomAttribute(
                "mob_language",
                languageRepository.getCurrentLanguage().code
            ).build()
        Intercom.client().updateUser(userAttributes)
    }

    override fun logout() {
        Intercom.client().logout()
    }
}
