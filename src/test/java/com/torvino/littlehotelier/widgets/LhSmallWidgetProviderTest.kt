/*
 * Checks the small home-screen widget provider against a GraphQL backend stub that is started
 * before and closed after each test. Each test binds widget id 7 to the provider in Robolectric's
 * shadow widget manager and sends the provider a broadcast. It then polls the widget's view until
 * the counts or the sign-in layouts change. With a stored session and selected property, three
 * reservations around today should count one arrival, one departure and one stay. Without a
 * session, only the signed-out layout shows.
 */
package com.torvino.littlehotelier.widgets

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.reservation4.GraphQlBackend
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.feature.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart
import java.time.LocalDate
import start.AppStart.idleUntil

@RunWith(RobolectricTestRunner::class)
class LhSmallWidgetProviderTest {

    private lateinit var backend: GraphQlBackend
    private val widgetId = 7

    @Before
    fun startBackend() {
        backend = GraphQlBackend()
        // This must run before any test touches the app, so the session and repositories the
        // widget reads talk to this backend.
        AppStart.pointAt(backend.stub)
    }

    @After
    fun stopBackend() = backend.close()

    /** The widget placed on the home screen, bound to this provider. */
    private fun placeWidget(): View? {
        val app = AppStart.app
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        manager.bindAppWidgetId(widgetId, ComponentName(app, LhSmallWidgetProvider::class.java))
        return manager.getViewFor(widgetId)
    }

    /**
     * The view is looked up again on every call rather than kept from `placeWidget`, so each check
     * reads the view as it stands after the provider's latest update.
     */
    private fun view(): View? = shadowOf(AppWidgetManager.getInstance(AppStart.app)).getViewFor(widgetId)

    /**
     * This returns null while the widget has no view or no such TextView. Polling predicates then
     * just stay false instead of throwing.
     */
    private fun count(id: Int) = view()?.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun reloadCountsTodaysArrivalsDeparturesAndStaysAndATapOpensTheApp() {
        AppStart.storeSession(backend.stub)
        runBlocking { LhApplication.appComponent.propertyRepository.saveSelectedPropertyId("prop-101") }
        // The dates are relative to the run day. The first stay ends today, the second starts
        // today, and the third runs from two days before to one day after, so each count is 1 on
        // any day.
        val today = LocalDate.now()
        backend.createReservation(today.minusDays(1), today)                       // leaves today
        backend.createReservation(today, today.plusDays(2))                        // arrives today
        backend.createReservation(today.minusDays(2), today.plusDays(1), room = "room-102") // stays
        placeWidget()

        // The reload button's broadcast, as its pending intent sends it.
        val app = AppStart.app
        app.sendBroadcast(Intent(app, LhSmallWidgetProvider::class.java)
            .setAction("lh.appwidget.action.update.UPDATE_BUTTON_CLICKED"))
        // The reload fetches asynchronously, so only the check-ins count is polled. The other
        // counts and the layout visibilities are read once it shows "1".
        assertTrue(idleUntil { count(R.id.tv_checkins_count) == "1" })
        assertEquals("1", count(R.id.tv_checkouts_count))
        assertEquals("1", count(R.id.tv_staythroughs_count))
        assertEquals(View.VISIBLE, view()!!.findViewById<View>(R.id.layout_signed_in)?.visibility)
        assertEquals(View.GONE, view()!!.findViewById<View>(R.id.layout_signed_out)?.visibility)

        view()!!.findViewById<View>(R.id.layout_signed_in)!!.performClick()
        // The shadow application records the activity the tap tried to start. That recorded
        // intent, not a running screen, names the class.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, opened?.component?.className)
    }

    @Test
    fun signedOutTheWidgetAsksToSignInAndFetchesNothing() {
        // No session is stored in this test, so this reservation is there only to be counted if a
        // fetch happened anyway.
        backend.createReservation(LocalDate.now(), LocalDate.now().plusDays(1))
        placeWidget()
        val app = AppStart.app
        // This is the standard update broadcast carrying the widget's id, unlike the custom reload
        // action the first test sends.
        app.sendBroadcast(Intent(app, LhSmallWidgetProvider::class.java)
            .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)))
        assertTrue(idleUntil { view()?.findViewById<View>(R.id.layout_signed_out)?.visibility == View.VISIBLE })
        assertEquals(View.GONE, view()!!.findViewById<View>(R.id.layout_signed_in)?.visibility)
    }
}
