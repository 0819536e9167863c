/*
 * Checks the settings, notification settings, language and region screens against a BackendStub,
 * restoring the default locale saved at construction after each test. In the notification test, a
 * notification setting toggled on the screen must change in the stub and show in bold on a fresh
 * launch exactly when its stored value is true. Settings without a stored login must start the
 * login screen. In the language and region test, a chosen language must be stored and return to
 * login. Re-picking the current region must keep the login, while another region signs out and
 * stores its name and end point.
 */
package com.torvino.littlehotelier.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torvino.littlehotelier.LittleHotelierApp
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.persistence.PreferenceUtils
import com.torvino.littlehotelier.persistence.PrefsKey
import com.torvino.reservation.details.DetailsScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/** Issue 15 job 5: the older settings, notification settings, language and region screens. */
@RunWith(RobolectricTestRunner::class)
class OlderSettingsTest {

    private lateinit var stub: BackendStub
    /**
     * Captured when the test instance is made, before any test can change the default, and put
     * back in stopBackend.
     */
    private val locale = java.util.Locale.getDefault()

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        // No login is stored here; each test stores one only where it needs it.
        OlderScreens.pointAt(stub)
    }

    @After
    fun stopBackend() {
        stub.stop()
        java.util.Locale.setDefault(locale)
    }

    /**
     * This role JSON has no currency, unlike the default in selectHotel.
     */
    private fun chooseHotel(id: Long) {
        OlderScreens.selectHotel("{\"property_id\": $id, \"property_name\": \"Harbour View Inn\"}")
    }

    @Test
    fun aChangedNotificationSettingIsSavedAndShownAgain() {
        OlderScreens.storeLogin(stub)
        PreferenceUtils.commitString(PrefsKey.KEY_USER_EMAIL, "owner@example.com")
        chooseHotel(101)
        val settings = OlderScreens.launch(SettingActivity::class.java).get()
        // The stored email appears on the log-out row.
        assertTrue(OlderScreens.visibleTexts(settings.window.decorView).contains("Log out owner@example.com"))
        // The manifest's version, built from the build number the code uses.
        assertTrue(OlderScreens.visibleTexts(settings.window.decorView).contains("Version 23.4.0 (4445)"))
        settings.findViewById<View>(R.id.layout_btn_notification)!!.performClick()
        // Waits for the intent the settings screen started, then checks it targets the
        // notification screen.
        val toNotifications = OlderScreens.nextStarted(settings)
        assertEquals(NotificationSettingActivity::class.java.name, toNotifications.component?.className)

        // The cancelled setting is read first, so the change is detected whichever value it starts
        // from.
        val before = stub.data().property("101").notificationSettings.getValue("cancelled")
        // Launched with the very intent that settings started.
        val screen = OlderScreens.launch(NotificationSettingActivity::class.java, toNotifications).get()
        // The content turns visible only once the settings have loaded from the stub.
        OlderScreens.waitUntil { screen.findViewById<View>(R.id.setting_content)!!.visibility == View.VISIBLE }
        screen.findViewById<View>(R.id.layout_cancel)!!.performClick()
        // The tap sends the change asynchronously, so the test waits until the stub's value
        // differs from before.
        OlderScreens.waitUntil { stub.data().property("101").notificationSettings.getValue("cancelled") != before }

        // A second launch loads the saved value anew, so the label's boldness reflects what the
        // stub now holds.
        val again = OlderScreens.launch(NotificationSettingActivity::class.java, toNotifications).get()
        OlderScreens.waitUntil { again.findViewById<View>(R.id.setting_content)!!.visibility == View.VISIBLE }
        val bold = again.findViewById<TextView>(R.id.tvCancel)!!.typeface?.isBold == true
        assertEquals(!before, bold)
    }

    @Test
    fun settingsWithoutALoginGoBackToTheLoginScreen() {
        // No login was stored in this test, so settings go straight to the login screen.
        val settings = OlderScreens.launch(SettingActivity::class.java).get()
        assertEquals(LoginActivity::class.java.name, OlderScreens.nextStarted(settings).component?.className)
    }

    /** Issue 38: at night every language row, the chosen one and the others, reads on its row. */
    @Test
    @Config(qualifiers = "night")
    fun atNightTheLanguagesRead() {
        val languages = OlderScreens.launch(SettingLanguageActivity::class.java).get()
        val rows = languages.findViewById<LinearLayout>(R.id.layout_language_container)!!
        // Row 1 is tapped so the rows include a chosen language as well as unchosen ones.
        rows.getChildAt(1).performClick()
        DetailsScreen.find(rows, TextView::class.java).forEach { assertTrue(it.text.toString(), DetailsScreen.contrast(it) >= 3.0) }
    }

    @Test
    fun aChosenLanguageIsStoredAndAnotherRegionSignsOut() {
        val languages = OlderScreens.launch(SettingLanguageActivity::class.java).get()
        val rows = languages.findViewById<LinearLayout>(R.id.layout_language_container)!!
        // Eight language rows are expected.
        assertEquals(8, rows.childCount)
        rows.getChildAt(1).performClick()
        // Row 1 stores the locale code fr and then starts the login screen.
        assertEquals("fr", PreferenceUtils.getString(PrefsKey.KEY_LOCALE, null))
        assertEquals(LoginActivity::class.java.name, OlderScreens.nextStarted(languages).component?.className)

        // The login is stored after the language step, so the region part starts signed in.
        OlderScreens.storeLogin(stub)
        PreferenceUtils.commitString(PrefsKey.KEY_REGION_NAME, "Americas")
        // Americas paired with live end point 0 makes row 0 the current region.
        PreferenceUtils.commitString(PrefsKey.KEY_END_POINT, LittleHotelierApp.sLiveRegionEndPoint[0])
        val regions = OlderScreens.launch(ChangeRegionActivity::class.java).get()
        val regionRows = regions.findViewById<LinearLayout>(R.id.layout_region_container)!!
        regionRows.getChildAt(0).performClick()
        // Tapping the current region keeps the user logged in.
        assertTrue(PreferenceUtils.getBoolean(PrefsKey.KEY_IS_LOGGED_IN, false))
        // Row 2 is a different region: it signs out, starts login and stores Asia with live end
        // point 2.
        regionRows.getChildAt(2).performClick()
        assertEquals(LoginActivity::class.java.name, OlderScreens.nextStarted(regions).component?.className)
        assertFalse(PreferenceUtils.getBoolean(PrefsKey.KEY_IS_LOGGED_IN, false))
        assertEquals("Asia", PreferenceUtils.getString(PrefsKey.KEY_REGION_NAME, null))
        assertEquals(LittleHotelierApp.sLiveRegionEndPoint[2], PreferenceUtils.getString(PrefsKey.KEY_END_POINT, null))
    }
}
