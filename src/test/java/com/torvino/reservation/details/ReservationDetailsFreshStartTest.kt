/*
 * Checks that a notification opened on a fresh run loads its reservation. Before opening, only a
 * session is stored, with no property list fetched and no property selected.
 */
package com.torvino.reservation.details

import app.reservation4.GraphQlBackend
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppStart

@Config(qualifiers = "w400dp-h4000dp")
@RunWith(RobolectricTestRunner::class)
class ReservationDetailsFreshStartTest {

    private val backend = GraphQlBackend()

    @After
    fun stopBackend() = backend.close()

    /** A stored session and nothing else: the details fetch the notification's property themselves. */
    @Test
    fun aNotificationOnAFreshRunLoadsTheReservationOfItsProperty() {
        AppStart.pointAt(backend.stub)
        AppStart.storeSession(backend.stub)
        // A reservation for another guest is created first, so matching by uuid is what picks the
        // right one.
        backend.createReservation(LocalDate.now().plusDays(8), LocalDate.now().plusDays(9), email = "other@example.com")
        val reservation = backend.createReservation(LocalDate.now().plusDays(3), LocalDate.now().plusDays(5))

        val seen = DetailsScreen.awaitTexts(DetailsScreen.open(reservation.uuid)) { it.contains("Payment summary") }

        assertTrue(seen.toString(), seen.contains("Ada Guest") && seen.contains("guest@example.com"))
    }
}
