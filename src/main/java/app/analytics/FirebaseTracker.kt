/*
 * Forwards analytics callbacks to Firebase Analytics and Crashlytics. Events and screen views
 * become Analytics events whose names have dots turned into underscores, and each one also leaves
 * a Crashlytics log line. User ids go to both services, while errors go to Crashlytics only.
 */
package app.analytics

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import analytics.Event
import analytics.EventListener
import analytics.Properties2
import analytics.ScreenView

class FirebaseTracker(context: Context) : EventListener {

    @SuppressLint("MissingPermission")
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    private val crashlytics = FirebaseCrashlytics.getInstance()

    override fun onWhatsNew(event: Event) {
        // Dots become underscores, so an event named "screen.home" is logged as "screen_home".
        val name = event.name.replace('.', '_')
        val params = event.params
        val bundle = Bundle()
        // Each value is stored under its own type; anything else, such as a Long, is stored as its
        // toString() text.
        params.forEach { (key, value) ->
            when (value) {
                is Int -> bundle.putInt(key, value)
                is Float -> bundle.putFloat(key, value)
                is Double -> bundle.putDouble(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is String -> bundle.putString(key, value)
                else -> {
                    bundle.putString(key, value.toString())
                }
            }
        }

        // The Crashlytics log line is written before the event is sent, so the event's name shows
        // up in later crash reports.
        crashlytics.log("event $name")
        firebaseAnalytics.logEvent(name, bundle)
    }

    override fun onToolbar(screenView: ScreenView) {
        val screenName = screenView.name.replace('.', '_')
        // Screen views are sent as plain events named after the screen, with no parameters.
        firebaseAnalytics.logEvent(screenName, null)
        crashlytics.log("view $screenName")
    }

    override fun onNavigate(properties: Properties2) {
        /* do nothing */
    }

    override fun onMessage(userId: String) {
        firebaseAnalytics.setUserId(userId)
        crashlytics.setUserId(userId)
        firebaseAnalytics.setUserProperty("user_id", userId)
    }

    override fun onError(throwable: Throwable) {
        crashlytics.recordException(throwable)
    }

    override fun reset() {
        firebaseAnalytics.resetAnalyticsData()
    }
}
