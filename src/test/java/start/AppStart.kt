package start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.drawable.Environment
import app.remote.AuthData
import com.apollographql.apollo.ApolloClient
import com.google.gson.Gson
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.feature.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub
import stubs.backend.Store
import stubs.keystore.SoftwareKeyStore
import java.time.Duration
import java.time.LocalDate
import javax.inject.Provider

/**
 * Starts the app the way a launcher does, against the backend stand-in, for the start test and the
 * README's start command.
 */
object AppStart {

    val app: LhApplication
        get() = RuntimeEnvironment.getApplication() as LhApplication

    /** Points the app's stored environment at [stub] and opens the keystore stand-in. */
    fun pointAt(stub: BackendStub) {
        SoftwareKeyStore.install()
        val environment = Environment(
            name = "stub",
            beefUrl = stub.graphqlUrl(),
            authUrl = stub.mobileUrl(),
            auth0Url = stub.signInUrl(),
            intercomApiKey = "",
            intercomAppId = "",
            appUpdateLink = stub.baseUrl()
        )
        app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit()
            .putString("environment", Gson().toJson(environment)).commit()
        // The older screens' REST end point (PrefsKey.KEY_END_POINT in the default preferences).
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("key_endpoint_region", stub.restUrl()).commit()
    }

    /** Stores a session for the stand-in's user, as a sign-in before this start would have. */
    fun storeSession(stub: BackendStub) {
        val tokens = stub.data().issueTokens()
        val authData = AuthData(
            accessToken = tokens["accessToken"] as String,
            refreshToken = tokens["refreshToken"] as String,
            expiryAtMs = System.currentTimeMillis() + 3_600_000,
            userUuid = tokens["userUuid"] as String
        )
        runBlocking { LhApplication.appComponent.authDataRepository.saveAuthData(authData) }
    }

    /** Books [firstName] Guest into room [roomUuid] (of [typeUuid], its first rate) of prop-101 in the stand-in, behind the app's back. */
    fun bookStay(stub: BackendStub, typeUuid: String, roomUuid: String, checkIn: LocalDate, checkOut: LocalDate, firstName: String) {
        val store = stub.data()
        val property = store.property("prop-101")
        store.create(property, Store.Reservation().apply {
            this.checkIn = checkIn
            this.checkOut = checkOut
            this.firstName = firstName
            lastName = "Guest"
            rooms.add(Store.ReservationRoom().apply {
                type = store.roomType(property, typeUuid)
                ratePlan = type.ratePlans[0]
                room = store.room(property, roomUuid)
            })
        })
    }

    /**
     * Runs the main looper, 200 ms of device time at a go, until [condition] holds or a minute
     * passes; a condition that throws (a view not there yet) counts as not holding.
     */
    fun idleUntil(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (runCatching(condition).getOrDefault(false)) return true
            Thread.sleep(20)
        }
        return false
    }

    /**
     * Runs the main looper until the app's GraphQL client has no call on its way, so that no answer
     * reaches the looper once the test has ended, where the next test's start would run it before
     * that test has an app.
     */
    fun answered() {
        val component = LhApplication.appComponent
        val handlers = component.javaClass.getDeclaredField("apolloRequestHandlerFactory").apply { isAccessible = true }.get(component)
        val clients = handlers.javaClass.getDeclaredField("apolloClientProvider").apply { isAccessible = true }.get(handlers) as Provider<*>
        val client = clients.get() as ApolloClient
        idleUntil { client.activeCallsCount() == 0 }
    }

    /** Launches the splash and returns the intent of the screen it opens. */
    fun launchSplash(intent: Intent? = null, timeout: Duration = Duration.ofSeconds(20)): Intent? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        val shadow = shadowOf(splash)
        val deadline = System.currentTimeMillis() + timeout.toMillis()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            shadow.nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** The screen [intent] opens, and its visible texts when its class is in the build. */
    fun describe(intent: Intent?): String {
        val className = intent?.component?.className ?: return "The splash opened no screen."
        val activityClass = try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            return "Reached $className (not in the build yet)."
        }
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(activityClass as Class<Activity>, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val texts = mutableListOf<String>()
        collectTexts(activity.window.decorView, texts)
        return "Reached $className\n" + texts.joinToString("\n") { "  $it" }
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) (0 until view.childCount).forEach { collectTexts(view.getChildAt(it), texts) }
    }
}
