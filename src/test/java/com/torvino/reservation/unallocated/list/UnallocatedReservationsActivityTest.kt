/*
 * Tests the list of bookings that have a room type but no room, opened through the app navigator
 * the same way its callers open it, with a GraphQL backend signed in before each test. Bookings
 * are created through the create mutation without a room. The first test checks which bookings are
 * listed and that a row opens details and its button opens the assign screen. The second checks
 * the message shown when nothing is waiting.
 */
package com.torvino.reservation.unallocated.list

import android.view.View
import app.filter.CreateReservationDataInput
import app.filter.CreateReservationGuestInput
import app.filter.CreateReservationInput
import app.filter.ReservationRoomTypeInput
import app.reservation4.GraphQlBackend
import app.reservation4.LhCreateReservationMutation
import com.apollographql.apollo.api.Input
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.feature.reservation.ReservationDetailsArgs
import com.torvino.littlehotelier.feature.reservation.UnallocatedReservationsArgs
import com.torvino.reservation.details.DetailsScreen
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@Config(qualifiers = "w400dp-h4000dp")
@RunWith(RobolectricTestRunner::class)
class UnallocatedReservationsActivityTest {

    private val backend = GraphQlBackend()

    @Before
    fun signIn() = DetailsScreen.signedIn(backend)

    @After
    fun stopBackend() = backend.close()

    /** A booking of [roomType] with no room given, as a channel would leave it. */
    private fun bookWithoutRoom(first: String, checkIn: LocalDate, roomType: String = "rt-queen"): String {
        val guest = CreateReservationGuestInput(first, "Guest", Input.absent(), Input.absent(), Input.absent(),
            Input.absent(), Input.absent(), Input.absent(), Input.absent(), Input.absent())
        val room = ReservationRoomTypeInput(Input.absent(), roomType, Input.absent(), Input.absent(), Input.optional(2),
            Input.absent(), Input.absent(), Input.absent(), Input.absent())
        val data = CreateReservationDataInput(checkIn.toString(), checkIn.plusDays(1).toString(), guest, Input.absent(),
            Input.absent(), Input.absent(), arrayListOf(room), Input.absent(), Input.absent())
        val response = backend.mutate(LhCreateReservationMutation(CreateReservationInput("app", "prop-101", data, Input.absent())))
        // The new booking's uuid; !! fails the test if the mutation returned no reservation.
        return (response.data as LhCreateReservationMutation.Data).lhCreateReservation!!.reservation.fragments.reservation.uuid
    }

    /**
     * A Calendar at local midnight of the date, as UnallocatedReservationsArgs takes.
     */
    private fun calendar(date: LocalDate) = Calendar.getInstance().apply {
        time = java.util.Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant())
    }

    @Test
    fun reservationsOfTheRoomTypeWithoutARoomAreListedAndOpenTheirDetails() {
        val day = LocalDate.now().plusDays(3)
        val waiting = bookWithoutRoom("Una", day)
        // Otto waits under another room type, so the Queen list must leave him out.
        bookWithoutRoom("Otto", day, roomType = "rt-family")
        // A booking with its room given on the same night, which the list must also leave out.
        backend.createReservation(day, day.plusDays(1))
        // The list is opened the way its caller opens it: through the app's navigator.
        val host = DetailsScreen.open(waiting)
        val args = UnallocatedReservationsArgs(calendar(LocalDate.now()), calendar(day.plusDays(7)), "rt-queen")
        LhApplication.appComponent.appNavigator.openUnallocatedReservations(host, args)
        // Waits until the started activity is the unallocated list.
        val intent = DetailsScreen.await({ shadowOf(host).nextStartedActivity }) {
            it?.component?.className == UnallocatedReservationsActivity::class.java.name
        }!!
        val list = Robolectric.buildActivity(UnallocatedReservationsActivity::class.java, intent).setup().get()

        val seen = DetailsScreen.await({ DetailsScreen.texts(list.window.decorView) }) { it.contains("Una Guest") }

        assertTrue(seen.toString(), seen.contains("Una Guest"))
        // The count shown is one, for Una alone.
        assertTrue(seen.toString(), seen.contains("(1)"))
        assertFalse(seen.toString(), seen.contains("Otto Guest"))
        assertFalse(seen.toString(), seen.contains("Ada Guest"))

        // Only attached rows are searched; the tall window set on the class gives the list room to
        // lay out.
        val row = list.findViewById<androidx.recyclerview.widget.RecyclerView>(com.torvino.littlehotelier.R.id.recycle_view)!!
            .let { recycler -> (0 until recycler.childCount).map { recycler.getChildAt(it) } }
            .first { DetailsScreen.texts(it).contains("Una Guest") }
        row.performClick()
        val details = DetailsScreen.await({ shadowOf(list).nextStartedActivity }) { it != null }!!
        val detailsArgs = details.getSerializableExtra("EXTRA_RESERVATION_DETAILS_ARGS") as ReservationDetailsArgs
        assertEquals(waiting, detailsArgs.reservationUuId)
        // Details opened from this list carry the UNALLOCATED source.
        assertEquals(ReservationDetailsArgs.ReservationDetailsSource.UNALLOCATED, detailsArgs.source)

        // The assign button sits on the same row, and its intent carries the booking's uuid under
        // RESERVATION_ID.
        row.findViewById<View>(com.torvino.littlehotelier.reservation.R.id.btn_assign_room)!!.performClick()
        val assign = DetailsScreen.await({ shadowOf(list).nextStartedActivity }) { it != null }!!
        assertEquals(waiting, assign.getStringExtra("RESERVATION_ID"))
    }

    @Test
    fun withEveryRoomAssignedTheListSaysSo() {
        // The only booking has its room, so nothing is waiting for rt-queen in the window.
        backend.createReservation(LocalDate.now().plusDays(2), LocalDate.now().plusDays(3))
        // This screen only serves as the host the navigator starts from; "none" matches no booking
        // created here.
        val host = DetailsScreen.open("none")
        val args = UnallocatedReservationsArgs(calendar(LocalDate.now()), calendar(LocalDate.now().plusDays(7)), "rt-queen")
        LhApplication.appComponent.appNavigator.openUnallocatedReservations(host, args)
        val intent = DetailsScreen.await({ shadowOf(host).nextStartedActivity }) {
            it?.component?.className == UnallocatedReservationsActivity::class.java.name
        }!!
        val list = Robolectric.buildActivity(UnallocatedReservationsActivity::class.java, intent).setup().get()

        val seen = DetailsScreen.await({ DetailsScreen.texts(list.window.decorView) }) { it.contains("All rooms are assigned") }

        assertTrue(seen.toString(), seen.contains("All rooms are assigned"))
    }
}
