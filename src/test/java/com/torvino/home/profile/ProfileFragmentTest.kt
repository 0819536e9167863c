/*
 * Tests with Robolectric the More tab of the home screen: what it shows, its contrast at night,
 * opening notification settings, switching property and signing out. Before each test, a
 * BackendStub and a stored session are set up, the user's property list is fetched and prop-101 is
 * selected. openMore then launches home through the splash and navigates to the More tab. The
 * texts helper gathers the visible strings under a view, and the assertions and row lookups use
 * those strings.
 */
package com.torvino.home.profile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torvino.home.HomeActivity
import com.torvino.reservation.details.DetailsScreen
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.home.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppStart
import stubs.backend.BackendStub
import start.AppStart.idleUntil

// A tall screen, so the list lays out every row at once.
@Config(qualifiers = "w400dp-h3000dp")
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {

    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        // Port 0 picks a free port for the stub.
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
        runBlocking {
            with(LhApplication.appComponent.propertyRepository) {
                // The list is fetched before the selection is saved. The switch-property row
                // depends on the user having more than one property.
                fetchPropertyList()
                saveSelectedPropertyId("prop-101")
            }
        }
    }

    @After
    fun stopBackend() = stub.stop()

    /**
     * Walks the tree depth first and adds each visible, non-blank TextView text. A view that is
     * not VISIBLE hides its whole subtree. All calls in one walk add to the same list.
     */
    private fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        if (view.visibility == View.VISIBLE) {
            if (view is TextView && view.text.isNotBlank()) into.add(view.text.toString())
            if (view is ViewGroup) (0 until view.childCount).forEach { texts(view.getChildAt(it), into) }
        }
        return into
    }

    /** The home screen, with the "More" tab tapped. */
    private fun openMore(): Pair<HomeActivity, RecyclerView> {
        val home = Robolectric.buildActivity(HomeActivity::class.java, AppStart.launchSplash()).setup().get()
        // Waits until the permission event has been handled, so the navigation graph and tabs are
        // ready before navigating.
        assertTrue(idleUntil { home.viewmodel.permissionEvent.value?.handled == true })
        // What tapping the "More" tab does (NavigationUI navigates to the item's destination).
        home.navController.navigate(R.id.navigation_more)
        // Reassigned on every poll, because the fragment's list only exists once More has been
        // shown.
        var list: RecyclerView? = null
        assertTrue(idleUntil {
            list = home.findViewById(R.id.list_view)
            // The sign-out text is used as the signal that the rows have been bound.
            list?.let { texts(it).contains(home.getString(R.string.more_sign_out)) } == true
        })
        // The idleUntil assertion above only passes once list has been set.
        return home to list!!
    }

    /**
     * Only rows laid out as children are searched. first throws NoSuchElementException if no row
     * holds the text.
     */
    private fun rowWithText(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(text) }

    @Test
    fun moreShowsThePropertyTheRowsAndTheVersionAndOpensNotificationSettings() {
        // At night, where the screens turn dark.
        RuntimeEnvironment.setQualifiers("+night")
        val (home, list) = openMore()
        val shown = texts(list)
        // Each text of the tab reads on its background.
        val read = DetailsScreen.find(list.parent as View, TextView::class.java).filter { it.text.isNotBlank() }
        assertTrue(read.size >= 10)
        read.forEach { assertTrue("${it.text}", DetailsScreen.contrast(it) >= 3.0) }
        assertTrue(shown.contains("Harbour View Inn"))
        assertTrue(shown.contains("1 Wharf Street, The Rocks, Australia"))
        assertTrue(shown.contains(home.getString(R.string.more_notification_title)))
        assertTrue(shown.contains(home.getString(R.string.more_feedback_title)))
        // The expected string is the app_version format filled with the version and build number.
        assertTrue(shown.contains(home.getString(com.torvino.littlehotelier.R.string.app_version, "23.4.0 (4445)")))
        // The user has two properties, so switching is offered.
        assertTrue(shown.contains(home.getString(R.string.more_switch_property)))

        rowWithText(list, home.getString(R.string.more_notification_title)).performClick()
        assertTrue(idleUntil { shadowOf(home).peekNextStartedActivity() != null })
        assertEquals("com.torvino.settings.notification.NotificationSettingsActivity",
            shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun switchingPropertyOpensThePropertyChooserAndKeepsTheSession() {
        val (home, list) = openMore()
        // The switch button is found inside the list. The !! makes a missing button fail the test
        // at this point.
        list.findViewById<View>(R.id.btn_switch_property)!!.performClick()
        assertTrue(idleUntil { shadowOf(home).peekNextStartedActivity() != null })
        assertEquals("com.torvino.session.onboarding.OnboardingActivity",
            shadowOf(home).nextStartedActivity.component?.className)
        // Switching property leaves the user signed in.
        assertTrue(LhApplication.appComponent.authenticationRepository.isSignedIn())
    }

    @Test
    fun signOutEndsTheSessionAndOpensSignInThroughTheSplash() {
        val (home, list) = openMore()
        rowWithText(list, home.getString(R.string.more_sign_out)).performClick()
        assertTrue(idleUntil { shadowOf(home).peekNextStartedActivity() != null })
        val splash = shadowOf(home).nextStartedActivity
        assertEquals("com.torvino.littlehotelier.feature.splash.SplashActivity", splash.component?.className)
        // Signing out finishes home as well as starting the splash.
        assertTrue(home.isFinishing)
        assertFalse(LhApplication.appComponent.authenticationRepository.isSignedIn())
        // Running the splash again from the intent it was given now leads to the sign-in screen,
        // because no session is left.
        assertEquals("com.torvino.session.create.AuthActivity", AppStart.launchSplash(splash)?.component?.className)
    }
}
