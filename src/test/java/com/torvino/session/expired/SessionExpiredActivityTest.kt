/*
 * Robolectric tests cover the session-expired screen against a BackendStub that the app is pointed
 * at before each test. Each test stores auth data with stale tokens and opens AuthActivity as the
 * front screen. It then makes a property-list call that must fail, after which the front screen
 * has to start SessionExpiredActivity. Signing in again follows the same web path as first
 * sign-in. The button starts WebviewActivity for request 1241, the credentials are sent, and the
 * 302 Location is handed to the web view client. The returned redirect is fed back. Tests then
 * check that home opens with a new token, or that a bad redirect and a back press leave everything
 * as it was.
 */
package com.torvino.session.expired

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import app.remote.AuthData
import com.google.android.material.button.MaterialButton
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.feature.web.ShadowServiceWorkerController
import com.torvino.littlehotelier.feature.web.WebViewArg
import com.torvino.littlehotelier.feature.web.WebviewActivity
import com.torvino.session.create.AuthActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppStart
import stubs.backend.BackendStub
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowServiceWorkerController::class])
class SessionExpiredActivityTest {

    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
    }

    @After
    fun stopBackend() = stub.stop()

    @Test
    fun aRefusedRefreshOpensSessionExpiredAndSigningInAgainOpensHome() {
        val expired = openSessionExpired()

        // The redirect comes back as a plain string and is wrapped in a new Intent under
        // "webview.result", the extra the screen reads.
        val (webIntent, redirect) = signInOnWebPage(expired)
        shadowOf(expired).receiveResult(webIntent, Activity.RESULT_OK, Intent().putExtra("webview.result", redirect))

        assertEquals("com.torvino.home.HomeActivity", waitForNextScreen(expired)?.component?.className)
        // A token other than "stale-access" shows that a new session replaced the stored one.
        assertNotEquals("stale-access", LhApplication.appComponent.authDataRepository.getAuthData()?.accessToken)
    }

    @Test
    fun aRedirectWithoutDeviceTokenOrABackPressLeavesTheScreen() {
        val expired = openSessionExpired()
        // The back press must not close the screen, so the user cannot leave it without signing
        // in.
        expired.onBackPressed()
        assertFalse(expired.isFinishing)

        val (webIntent, redirect) = signInOnWebPage(expired)
        val uri = Uri.parse(redirect)
        // Keeps only code and tenantCode, so userDeviceToken and every other query parameter are
        // dropped.
        val withoutToken = uri.buildUpon().clearQuery()
            .appendQueryParameter("code", uri.getQueryParameter("code"))
            .appendQueryParameter("tenantCode", uri.getQueryParameter("tenantCode"))
            .build().toString()
        shadowOf(expired).receiveResult(webIntent, Activity.RESULT_OK, Intent().putExtra("webview.result", withoutToken))

        assertNull(waitForNextScreen(expired, Duration.ofSeconds(2)))
        // The stale token is still stored, so a redirect without a device token replaced nothing.
        assertEquals("stale-access", LhApplication.appComponent.authDataRepository.getAuthData()?.accessToken)
    }

    /**
     * A stored session that the backend no longer knows: the next call is refused, the refresh is
     * refused too, and the screen in front routes to session expired.
     */
    private fun openSessionExpired(): SessionExpiredActivity {
        // runBlocking waits for the save to finish, so the stale session is in place before any
        // screen or call uses it.
        runBlocking {
            LhApplication.appComponent.authDataRepository.saveAuthData(
                AuthData(accessToken = "stale-access", refreshToken = "stale-refresh", expiryAtMs = 0, userUuid = "user-1")
            )
        }
        val front = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        // The stored tokens are not accepted by the backend, so the call must end in
        // Result2.Failure. Its text goes into the assertion message.
        val result = runBlocking { LhApplication.appComponent.propertyRepository.fetchPropertyList() }
        assertTrue(result.toString(), result is app.result.Result2.Failure)
        // The routing to session expired happens through the front screen, so the started screen
        // is read from that screen and not from the repository call.
        val next = waitForNextScreen(front)
        assertEquals(SessionExpiredActivity::class.java.name, next?.component?.className)
        return Robolectric.buildActivity(SessionExpiredActivity::class.java, next).setup().get()
    }

    private fun signInOnWebPage(activity: SessionExpiredActivity): Pair<Intent, String> {
        activity.findViewById<MaterialButton>(com.torvino.littlehotelier.R.id.button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        // Removes the same start from the plain queue, so waitForNextScreen later sees home and
        // not the web screen.
        shadowOf(activity).nextStartedActivity
        assertEquals(1241, started.requestCode)
        val arg = started.intent.getSerializableExtra("webview.arg") as WebViewArg
        val user = stub.data().user
        val connection = URL(
            arg.url + "&email=" + URLEncoder.encode(user.email, "UTF-8") + "&password=" + URLEncoder.encode(user.password, "UTF-8")
        ).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        // Redirects are not followed, so the Location header of the backend's reply can be read.
        // Unlike AuthActivityTest, the status code is not checked here.
        val redirect = connection.getHeaderField("Location")
        connection.disconnect()

        val web = Robolectric.buildActivity(WebviewActivity::class.java, started.intent).setup().get()
        // A minimal request shaped like a main-frame GET redirect with no gesture, for the web
        // view client to intercept.
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(redirect)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        assertTrue(web.binding.webView.webViewClient.shouldOverrideUrlLoading(web.binding.webView, request))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The second of idling lets the web screen finish. Its "webview.result" extra, the
        // redirect string, is returned next to the intent that started the web screen.
        return started.intent to shadowOf(web).resultIntent.getStringExtra("webview.result")!!
    }

    /**
     * Each round advances the main looper by 100 ms and returns the first started screen. It then
     * sleeps 20 ms of real time for background work, and returns null once the wall-clock deadline
     * passes.
     */
    private fun waitForNextScreen(activity: Activity, timeout: Duration = Duration.ofSeconds(20)): Intent? {
        val deadline = System.currentTimeMillis() + timeout.toMillis()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }
}
