/*
 * Drives the older sign-in screens under Robolectric, from the splash through region, endpoint,
 * login, password reset and hotel choice, against a backend stub. Each test gets a fresh stub in
 * @Before and stops it in @After. Screens are not chained by the framework. A test launches one
 * activity, acts on it, and reads the intent it would start with nextStarted. Where the flow
 * continues, it launches the next activity from that same intent. Lasting results are checked in
 * PreferenceUtils keys and LittleHotelierApp statics rather than on screen.
 */
package com.torvino.littlehotelier.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.torvino.littlehotelier.LittleHotelierApp
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.model.data.Role
import com.torvino.littlehotelier.persistence.PreferenceUtils
import com.torvino.littlehotelier.persistence.PrefsKey
import com.torvino.littlehotelier.util.Base64Util
import com.torvino.reservation.details.DetailsScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendStub

/** Issue 7 job 5: the older sign-in screens, from the older splash to the chosen hotel. */
@RunWith(RobolectricTestRunner::class)
class OlderSignInTest {

    /**
     * Recreated for every test and stopped after it, so no test sees bookings or sign-ins left by
     * another.
     */
    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        // Runs right after the stub starts and before any screen is launched, so every screen
        // talks to this test's stub.
        OlderScreens.pointAt(stub)
    }

    @After
    fun stopBackend() = stub.stop()

    @Test
    fun signInFromTheSplashToTheChosenHotel() {
        val splash = OlderScreens.launch(SplashActivity::class.java).get()
        // With nothing stored, the splash's next screen is region selection; the intent is only
        // inspected, never launched.
        assertEquals(SelectRegionActivity::class.java.name, OlderScreens.nextStarted(splash).component?.className)

        val login = OlderScreens.launch(LoginActivity::class.java).get()
        val button = login.findViewById<View>(R.id.tv_btn_login)!!
        // With both fields still empty the login button starts disabled.
        assertFalse(button.isEnabled)
        login.findViewById<EditText>(R.id.edt_user_name)!!.setText("owner@example.com")
        login.findViewById<EditText>(R.id.edt_password)!!.setText("wrong")
        OlderScreens.tap(button)
        // The sign-in answer arrives asynchronously, so the error layout is awaited before any
        // text is read.
        OlderScreens.waitUntil { login.findViewById<View>(R.id.layout_validation_error)!!.visibility == View.VISIBLE }
        // Matched by prefix, so the message may carry more text after this start.
        assertTrue(OlderScreens.visibleTexts(login.window.decorView).any { it.startsWith("Email or password is incorrect") })

        login.findViewById<EditText>(R.id.edt_password)!!.setText("secret123")
        // Editing the password alone hides the error again, with no further tap.
        assertEquals(View.GONE, login.findViewById<View>(R.id.layout_validation_error)!!.visibility)
        OlderScreens.tap(button)
        val toHotels = OlderScreens.nextStarted(login)
        assertEquals(SelectHotelActivity::class.java.name, toHotels.component?.className)
        assertTrue(PreferenceUtils.getBoolean(PrefsKey.KEY_IS_LOGGED_IN, false))
        // The stored token is checked only by its "rest-" prefix, and the login flag must be set
        // alongside it.
        assertTrue(PreferenceUtils.getString(PrefsKey.KEY_ACCESS_TOKEN, "")!!.startsWith("rest-"))

        // Launched with the very intent login started, so whatever extras login put on it reach
        // the hotel list.
        val hotels = OlderScreens.launch(SelectHotelActivity::class.java, toHotels).get()
        val list = hotels.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)!!
        assertEquals(2, list.adapter!!.itemCount)
        // The adapter reports both hotels first, but rows must be laid out before
        // findViewHolderForAdapterPosition can return one.
        OlderScreens.waitUntil { list.childCount == 2 }
        // Picks the second hotel; the role id, currency and name asserted below belong to it.
        OlderScreens.tap(list.findViewHolderForAdapterPosition(1)!!.itemView)
        OlderScreens.tap(hotels.findViewById(R.id.btn_continue)!!)
        val toMain = OlderScreens.nextStarted(hotels)
        assertEquals(MainActivity::class.java.name, toMain.component?.className)
        assertEquals("202", LittleHotelierApp.mRoleId)
        assertEquals("NZD", LittleHotelierApp.mCurrency.code)
        // The choice is kept twice: in LittleHotelierApp's statics and as a Base64-serialised
        // Role, decoded here to compare its property name.
        val stored = Base64Util.stringToObject(PreferenceUtils.getString(PrefsKey.KEY_SELECTED_HOTEL, null)) as Role
        assertEquals("Alpine Lodge", stored.propertyName)
    }

    @Test
    fun theSplashRoutesByTheStoredLoginState() {
        // A stored login with no hotel chosen sends the splash to hotel selection.
        OlderScreens.storeLogin(stub)
        val toHotels = OlderScreens.nextStarted(OlderScreens.launch(SplashActivity::class.java).get())
        assertEquals(SelectHotelActivity::class.java.name, toHotels.component?.className)

        // This value is not a serialised Role, yet once it is stored the splash goes to the main
        // screen.
        PreferenceUtils.commitString(PrefsKey.KEY_SELECTED_HOTEL, "stored")
        val toMain = OlderScreens.nextStarted(OlderScreens.launch(SplashActivity::class.java).get())
        assertEquals(MainActivity::class.java.name, toMain.component?.className)

        // Extras such as a notification carries; the splash forwards the reservation id under
        // key_notification_reservation_id.
        val notification = Intent().putExtra("property_id", "101").putExtra("reservation_id", "7")
        val toReservation = OlderScreens.nextStarted(OlderScreens.launch(SplashActivity::class.java, notification).get())
        assertEquals(ReservationDetailActivity::class.java.name, toReservation.component?.className)
        assertEquals("7", toReservation.getStringExtra("key_notification_reservation_id"))
    }

    @Test
    fun aChosenRegionSetsTheEndPointAndTheDemoRegionTheDemoFlag() {
        val regions = OlderScreens.launch(SelectRegionActivity::class.java).get()
        val rows = regions.findViewById<android.widget.LinearLayout>(R.id.layout_region_container)!!
        // One row per live region name while no user email is stored.
        assertEquals(LittleHotelierApp.sLiveRegionName.size, rows.childCount)
        // Row 3 is paired with sLiveRegionEndPoint[3] and the name "Europe" in the checks below.
        OlderScreens.tap(rows.getChildAt(3))
        OlderScreens.tap(regions.findViewById(R.id.layout_button_continue)!!)
        val toLogin = OlderScreens.nextStarted(regions)
        assertEquals(LoginActivity::class.java.name, toLogin.component?.className)
        assertEquals(LittleHotelierApp.sLiveRegionEndPoint[3], PreferenceUtils.getString(PrefsKey.KEY_END_POINT, null))
        assertEquals("Europe", PreferenceUtils.getString(PrefsKey.KEY_REGION_NAME, null))
        // A live region leaves the demo flag unset.
        assertFalse(PreferenceUtils.getBoolean(PrefsKey.KEY_USE_DEMO_URL, false))

        PreferenceUtils.commitString(PrefsKey.KEY_USER_EMAIL, "someone@innsuite.example")
        val demo = OlderScreens.launch(SelectRegionActivity::class.java).get()
        val demoRows = demo.findViewById<android.widget.LinearLayout>(R.id.layout_region_container)!!
        // Once this user email is stored, the list grows to sLiveRegionNameWithDemo; its last row
        // is the one tapped next.
        assertEquals(LittleHotelierApp.sLiveRegionNameWithDemo.size, demoRows.childCount)
        OlderScreens.tap(demoRows.getChildAt(demoRows.childCount - 1))
        OlderScreens.tap(demo.findViewById(R.id.layout_button_continue)!!)
        // The started intent's target is not checked here; only the demo flag that choosing the
        // last row stores.
        OlderScreens.nextStarted(demo)
        assertTrue(PreferenceUtils.getBoolean(PrefsKey.KEY_USE_DEMO_URL, false))
    }

    @Test
    fun aTypedEndPointIsCheckedAndStored() {
        val settings = OlderScreens.launch(SettingApiEndPointctivity::class.java).get()
        // The typed endpoint is only read while the manual switch is on.
        settings.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switch_manual_api)!!.isChecked = true
        settings.findViewById<EditText>(R.id.edt_manual_endpoint)!!.setText("not a url")
        OlderScreens.tap(settings.findViewById(R.id.btn_continue)!!)
        // A text that is not a URL is rejected, so no activity is started.
        assertNull(org.robolectric.Shadows.shadowOf(settings).nextStartedActivity)
        // A condition true at once; the wait only lets queued work on the looper run before the
        // field changes.
        OlderScreens.waitUntil { true }

        settings.findViewById<EditText>(R.id.edt_manual_endpoint)!!.setText(stub.restUrl())
        OlderScreens.tap(settings.findViewById(R.id.btn_continue)!!)
        assertEquals(LoginActivity::class.java.name, OlderScreens.nextStarted(settings).component?.className)
        // The stub's own REST address passes the check and is stored as the endpoint, with the
        // manual choice recorded beside it.
        assertEquals(stub.restUrl(), PreferenceUtils.getString(PrefsKey.KEY_END_POINT, null))
        assertEquals("api_endpoint_manual", PreferenceUtils.getString(PrefsKey.KEY_SELECTED_API_ENDPOINT, null))
    }

    @Test
    fun aPasswordResetIsAskedForAKnownEmailOnly() {
        val forgot = OlderScreens.launch(ForgotPasswordActivity::class.java).get()
        forgot.findViewById<EditText>(R.id.edt_email)!!.setText("nobody@example.com")
        // Issue 38: the field's icon takes its box's colour (blue while typed in, red on an error) and reads on the box.
        val icon = forgot.findViewById<android.widget.TextView>(R.id.icon_user_name)!!
        // The icon's contrast ratio must be at least 3.0 before the request is sent.
        assertTrue(DetailsScreen.contrast(icon) >= 3.0)
        OlderScreens.tap(forgot.findViewById(R.id.layout_reset_password)!!)
        OlderScreens.waitUntil { forgot.findViewById<View>(R.id.layout_validation_error)!!.visibility == View.VISIBLE }
        // Checked again once the error shows, because the box has changed state.
        assertTrue(DetailsScreen.contrast(icon) >= 3.0)
        assertTrue(OlderScreens.visibleTexts(forgot.window.decorView).contains("No account found for nobody@example.com"))

        forgot.findViewById<EditText>(R.id.edt_email)!!.setText("owner@example.com")
        OlderScreens.tap(forgot.findViewById(R.id.layout_reset_password)!!)
        OlderScreens.waitUntil { forgot.findViewById<View>(R.id.layout_success_reset)!!.visibility == View.VISIBLE }
        // On success the input layout becomes INVISIBLE, not GONE, while the success layout shows.
        assertEquals(View.INVISIBLE, forgot.findViewById<View>(R.id.layout_input_reset)!!.visibility)
    }
}
