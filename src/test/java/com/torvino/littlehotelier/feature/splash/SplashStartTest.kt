/*
 * Checks where the newer splash sends the user. It covers three cases: nothing stored goes to
 * sign-in, a stored session goes to home, and a notification's extras open the reservation. Each
 * test starts a stub and points AppStart at it. launchSplash returns the next intent, and tests
 * compare its class name as a string.
 */
package com.torvino.littlehotelier.feature.splash

import android.content.Intent
import com.torvino.littlehotelier.feature.reservation.ReservationDetailsArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
class SplashStartTest {

    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
    }

    @After
    fun stopBackend() = stub.stop()

    @Test
    fun freshInstallRoutesToSignIn() {
        // With no session stored, the next screen is AuthActivity.
        assertEquals("com.torvino.session.create.AuthActivity", AppStart.launchSplash()?.component?.className)
    }

    @Test
    fun storedSessionRoutesToTheMainScreen() {
        AppStart.storeSession(stub)
        assertEquals("com.torvino.home.HomeActivity", AppStart.launchSplash()?.component?.className)
    }

    @Test
    fun aNotificationWithItsReservationOpensThatReservation() {
        AppStart.storeSession(stub)
        // Notification extras carry the property as "spid" and the reservation as
        // "reservation_uuid".
        val launch = Intent().putExtra("spid", "prop-101").putExtra("reservation_uuid", "res-1")
        val next = AppStart.launchSplash(launch)
        assertEquals("com.torvino.reservation.details.ReservationDetailsActivity", next?.component?.className)
        val args = next?.getSerializableExtra("EXTRA_RESERVATION_DETAILS_ARGS") as ReservationDetailsArgs
        // Both values arrive together in one serialised ReservationDetailsArgs, tagged with the
        // NOTIFICATION source.
        assertEquals(ReservationDetailsArgs("res-1", ReservationDetailsArgs.ReservationDetailsSource.NOTIFICATION, "prop-101"), args)
    }
}
