/*
 * Tests of ReservationDetailsActivity when it is opened the way a notification opens it, through
 * the splash route that DetailsScreen drives. The setup signs in, fetches the property list and
 * selects prop-101. Each test then creates reservations on the GraphQL backend, opens one by uuid
 * and polls the visible texts. One test checks a known reservation's sections and the back
 * control's contrast. The other checks that an unknown uuid shows none of that content.
 */
package com.torvino.reservation.details

import app.reservation4.GraphQlBackend
import com.torvino.littlehotelier.reservation.R
import com.torvino.littlehotelier.feature.reservation.ReservationDetailsArgs
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A tall screen, so the list lays out every section at once.
@Config(qualifiers = "w400dp-h4000dp")
@RunWith(RobolectricTestRunner::class)
class ReservationDetailsActivityTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own backend, and it is
     * closed after the test.
     */
    private val backend = GraphQlBackend()

    @Before
    fun signIn() = DetailsScreen.signedIn(backend)

    @After
    fun stopBackend() = backend.close()

    @Test
    fun aReservationOpenedFromItsNotificationShowsItsGuestRoomsNotesAndPayments() {
        val checkIn = LocalDate.now().plusDays(3)
        // A reservation for another guest is created first, so the screen has to load the one
        // matching the uuid rather than just the only one.
        backend.createReservation(checkIn.plusDays(7), checkIn.plusDays(8), email = "other@example.com")
        val reservation = backend.createReservation(checkIn, checkIn.plusDays(2))

        val activity = DetailsScreen.open(reservation.uuid)
        // Polls for up to 20 seconds until the payment section's heading shows; the returned list
        // goes into each failure message below.
        val seen = DetailsScreen.awaitTexts(activity) { it.contains("Payment summary") }

        // The source shows that the splash route marked these args as coming from a notification.
        assertEquals(ReservationDetailsArgs.ReservationDetailsSource.NOTIFICATION, activity.reservationArgs.source)
        assertTrue(seen.toString(), seen.contains("Ada Guest"))
        assertTrue(seen.toString(), seen.contains("guest@example.com"))
        assertTrue(seen.toString(), seen.contains("101"))
        // Check-in to check-in plus two days gives the "2 nights" label.
        assertTrue(seen.toString(), seen.contains("2 nights"))
        assertTrue(seen.toString(), seen.contains("Internal note"))
        assertTrue(seen.toString(), seen.contains("$ 300 Outstanding"))
        // The back control shows on the white bar.
        assertTrue(DetailsScreen.backControlContrast(activity.requireViewById(R.id.toolbar)) >= 3.0)
    }

    @Test
    fun anUnknownReservationShowsOnlyThePlaceholders() {
        backend.createReservation(LocalDate.now().plusDays(3), LocalDate.now().plusDays(4))

        val activity = DetailsScreen.open("no-such-reservation")
        // Because the condition is never met, the wait runs to its full 20-second deadline, and
        // the assertion sees the screen after loading has settled.
        val seen = DetailsScreen.awaitTexts(activity) { false }

        assertTrue(seen.toString(), seen.none { it == "Payment summary" || it == "Ada Guest" })
    }
}
