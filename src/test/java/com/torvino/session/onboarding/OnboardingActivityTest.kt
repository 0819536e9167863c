/*
 * Robolectric tests cover onboarding with a signed-in session that AppStart stores against a
 * BackendStub before each test. Each test opens onboarding through the navigator from an
 * AuthActivity. It then steps through the flow by waiting for a visible text view with an exact
 * label and clicking it. The paths covered are three: choosing a property, which becomes the
 * selected property; the enable-notifications step, shown when notifications are off; and the
 * empty state, which signs out and returns to the splash. The first two end when home starts.
 */
package com.torvino.session.onboarding

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.R
import com.torvino.session.create.AuthActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart
import stubs.backend.BackendStub
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
    }

    @After
    fun stopBackend() = stub.stop()

    @Test
    fun theChosenPropertyBecomesActiveAndTheWhatsNewPagesLeadHome() {
        val activity = openOnboarding()

        waitForText(activity, "Harbour View Inn")
        // Both properties from the backend's data must be listed before "Alpine Lodge" is clicked.
        waitForText(activity, "Alpine Lodge")!!.performClick()

        val skip = waitForText(activity, activity.getString(R.string.whats_new_skip))
        // The chosen property's spid must be the selected-property uuid once the what's-new skip
        // action is shown. first() reads the state's current value.
        val chosen = stub.data().properties.first { it.name == "Alpine Lodge" }.spid
        assertEquals(chosen, runBlocking { LhApplication.appComponent.propertyRepository.getSelectedPropertyUuidState().first() })

        skip!!.performClick()
        waitForText(activity, activity.getString(R.string.feature_whats_new_lets_go_action))!!.performClick()
        assertEquals("com.torvino.home.HomeActivity", waitForNextScreen(activity)?.component?.className)
    }

    @Test
    fun withNotificationsOffTheEnableStepAsksAndNotNowLeadsHome() {
        // Turning notifications off for the app is what makes onboarding add the
        // enable-notifications step before home.
        shadowOf(LhApplication.appComponent.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .setNotificationsEnabled(false)
        val activity = openOnboarding()
        waitForText(activity, "Harbour View Inn")!!.performClick()
        waitForText(activity, activity.getString(R.string.whats_new_skip))!!.performClick()
        waitForText(activity, activity.getString(R.string.feature_whats_new_lets_go_action))!!.performClick()

        waitForText(activity, activity.getString(R.string.enable_notifications_not_now))!!.performClick()
        assertEquals("com.torvino.home.HomeActivity", waitForNextScreen(activity)?.component?.className)
    }

    @Test
    fun withoutPropertiesTheEmptyStateSignsOutToTheStart() {
        // Clearing the backend's property list before onboarding opens makes it load an empty list
        // and show the no-properties state.
        stub.data().properties.clear()
        val activity = openOnboarding()

        waitForText(activity, activity.getString(R.string.no_properties_button))!!.performClick()
        assertEquals("com.torvino.littlehotelier.feature.splash.SplashActivity", waitForNextScreen(activity)?.component?.className)
        // The no-properties button must both return to the splash and end the session.
        assertFalse(LhApplication.appComponent.authenticationRepository.isSignedIn())
    }

    /** Onboarding as the navigator opens it. */
    private fun openOnboarding(): OnboardingActivity {
        // A built AuthActivity serves as the caller, and the intent the navigator starts is read
        // back from it.
        val caller = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        LhApplication.appComponent.appNavigator.openOnboarding(caller)
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
    }

    private fun waitForText(activity: Activity, text: String, timeout: Duration = Duration.ofSeconds(20)): View? {
        val deadline = System.currentTimeMillis() + timeout.toMillis()
        while (System.currentTimeMillis() < deadline) {
            // Each round advances the main looper by 1100 ms, then searches the window for the
            // text. After that it sleeps 20 ms of real time for background work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
            findText(activity.window.decorView, text)?.let { return it }
            Thread.sleep(20)
        }
        // On timeout this always fails the test, with a message naming the missing text.
        assertNotNull("no view shows \"$text\"", null)
        return null
    }

    private fun findText(view: View, text: String): View? {
        // The search goes depth first. It skips views that are not shown along with their
        // subtrees, and returns the first TextView whose whole text equals the given text exactly.
        if (!view.isShown) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) (0 until view.childCount).forEach { i -> findText(view.getChildAt(i), text)?.let { return it } }
        return null
    }

    /**
     * Each round advances the main looper by 100 ms and returns the first started screen. It
     * returns null once the wall-clock deadline passes.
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
