/*
 * Robolectric tests cover the sign-in screen that the splash opens, run against a BackendStub that
 * the app is pointed at before each test. The sign-in path goes through several steps. The button
 * starts WebviewActivity for result, with a WebViewArg URL. The test sends the credentials to that
 * URL over HTTP and takes the Location of the 302 answer. It hands that Location to the web view
 * client as a redirect, so WebviewActivity finishes with it as its result. That result is fed back
 * to AuthActivity. Tests then check whether home opens and auth data is stored. A redirect without
 * a tenant code, a wrong password and the welcome pager's auto-scroll are covered too.
 */
package com.torvino.session.create

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.widget.TextView
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.feature.web.WebViewArg
import com.torvino.littlehotelier.feature.web.ShadowServiceWorkerController
import com.torvino.littlehotelier.feature.web.WebviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class AuthActivityTest {

    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        // A new backend is started for every test and stopped after it, and pointAt sends the
        // app's calls to it.
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
    }

    @After
    fun stopBackend() = stub.stop()

    @Test
    fun signingInOnTheWebPageStoresTheSessionAndOpensHome() {
        val activity = openAuthFromSplash()
        // The welcome pager has two pages, which the auto-scroll test depends on when it expects
        // page 1 to move back to page 0.
        assertEquals(2, activity.binding.pager.adapter?.itemCount)

        val result = signInOnWebPage(activity, stub.data().user.email, stub.data().user.password)
        // Delivers the web screen's result intent to AuthActivity as a RESULT_OK reply to the
        // intent that started the web screen.
        shadowOf(activity).receiveResult(result.first, Activity.RESULT_OK, result.second)

        // A correct redirect starts home, finishes the sign-in screen and leaves auth data in the
        // repository.
        assertEquals("com.torvino.home.HomeActivity", waitForNextScreen(activity)?.component?.className)
        assertTrue(activity.isFinishing)
        assertTrue(LhApplication.appComponent.authDataRepository.hasAuthData())
    }

    @Test
    fun aRedirectWithoutTenantCodeLeavesTheScreenAsItIs() {
        val activity = openAuthFromSplash()
        val (webIntent, data) = signInOnWebPage(activity, stub.data().user.email, stub.data().user.password)
        val uri = Uri.parse(data.getStringExtra("webview.result"))
        // Rebuilds the redirect with only code and userDeviceToken, so every other query
        // parameter, tenantCode among them, is dropped.
        val withoutTenant = uri.buildUpon().clearQuery()
            .appendQueryParameter("code", uri.getQueryParameter("code"))
            .appendQueryParameter("userDeviceToken", uri.getQueryParameter("userDeviceToken"))
            .build().toString()
        shadowOf(activity).receiveResult(webIntent, Activity.RESULT_OK, Intent().putExtra("webview.result", withoutTenant))

        // Two seconds is enough here because the test expects nothing to start. A null result
        // means no screen was opened.
        assertNull(waitForNextScreen(activity, Duration.ofSeconds(2)))
        assertFalse(activity.isFinishing)
        assertFalse(LhApplication.appComponent.authDataRepository.hasAuthData())
    }

    @Test
    fun aWrongPasswordKeepsTheWebPageOpen() {
        val activity = openAuthFromSplash()
        activity.binding.button.performClick()
        // Idling the main looper lets the click's work run, so the started web screen is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val arg = shadowOf(activity).nextStartedActivityForResult.intent.getSerializableExtra("webview.arg") as WebViewArg
        // The backend refuses the wrong password, so no 302 Location comes back and no redirect
        // reaches the web view to close it.
        assertNull(submitSignInForm(arg.url, stub.data().user.email, "wrong"))
    }

    @Test
    fun welcomePagesShowTheirTitlesAndAutoScrollPausesWhileDragged() {
        val activity = openAuthFromSplash()
        val pager = activity.binding.pager
        shadowOf(Looper.getMainLooper()).idle()
        // The first child of the pager is its internal RecyclerView, and that view's first child
        // is the page for item 0.
        val page = (pager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView).getChildAt(0)
        assertEquals(activity.getString(R.string.pre_auth_slide_1_title), page.findViewById<TextView>(R.id.txt_title)?.text.toString())

        // Sixteen seconds of looper time move the pager exactly one page, from 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        assertEquals(1, pager.currentItem)

        // While a fake drag is held, 31 seconds pass with no page change.
        pager.beginFakeDrag()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(1, pager.currentItem)

        pager.endFakeDrag()
        // Once the drag ends, auto-scroll resumes. With two pages, the next step goes from page 1
        // back to page 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        assertEquals(0, pager.currentItem)
    }

    private fun openAuthFromSplash(): AuthActivity {
        val intent = AppStart.launchSplash()
        // The splash must route to AuthActivity here, otherwise the tests below would drive the
        // wrong screen.
        assertEquals(AuthActivity::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
    }

    /**
     * The sign-in button opens the web page for result 1241; the page is filled in on the stand-in
     * and its redirect is handed to the web view screen, which returns it as its result.
     */
    private fun signInOnWebPage(activity: AuthActivity, email: String, password: String): Pair<Intent, Intent> {
        activity.binding.button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The for-result start is recorded in two queues. Reading the plain queue too removes the
        // web screen from it, so waitForNextScreen later finds the screen opened after sign-in.
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).nextStartedActivity
        assertEquals(1241, started.requestCode)
        assertEquals(WebviewActivity::class.java.name, started.intent.component?.className)
        val arg = started.intent.getSerializableExtra("webview.arg") as WebViewArg
        // Fails the test with a NullPointerException if the backend does not answer with a
        // redirect.
        val redirect = submitSignInForm(arg.url, email, password)!!

        // The web screen is built from the same intent, so it receives the same WebViewArg.
        val web = Robolectric.buildActivity(WebviewActivity::class.java, started.intent).setup().get()
        val webView = web.binding.webView
        // The client must claim the redirect by returning true. The second of idling then lets the
        // web screen finish with RESULT_OK and the redirect in "webview.result".
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, request(redirect)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(web.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(web).resultCode)
        return started.intent to shadowOf(web).resultIntent
    }

    /** Submits the stand-in's sign-in form; the redirect it answers with, or null when it refuses. */
    private fun submitSignInForm(url: String, email: String, password: String): String? {
        // The credentials are URL-encoded and appended with "&", so arg.url is expected to carry a
        // query already.
        val connection = URL(
            url + "&email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")
        ).openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302 status and its Location header can be read
        // directly. Any other status gives null, and the connection is closed in every case.
        connection.instanceFollowRedirects = false
        return try {
            if (connection.responseCode == 302) connection.getHeaderField("Location") else null
        } finally {
            connection.disconnect()
        }
    }

    /**
     * A minimal request shaped like a main-frame GET redirect with no user gesture, which is what
     * the web view client is asked to handle.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /**
     * Each round advances the main looper by 100 ms and checks for a started screen. It then
     * sleeps 20 ms of real time so background threads can progress. The deadline is wall-clock
     * time, and null means nothing started before it.
     */
    private fun waitForNextScreen(activity: AuthActivity, timeout: Duration = Duration.ofSeconds(20)): Intent? {
        val deadline = System.currentTimeMillis() + timeout.toMillis()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }
}
