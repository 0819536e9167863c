/*
 * Tests assigning a room to a booking that has none, against a GraphQlBackend signed in before
 * each test. bookWithoutRoom creates a Queen booking through the GraphQL create mutation with no
 * room given. openAssign then opens that booking's details as a host, opens the unallocated list
 * through the app navigator, presses the assign button on Una's row and builds the assign screen
 * from the intent that starts. freeRooms waits until rooms 102 and 201 are offered. One test picks
 * a free room and expects the assignment and the booking's removal from the list. The other takes
 * the room in the backend after the list loads and expects a refusal.
 */
package com.torvino.reservation.unallocated.assign

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.filter.CreateReservationDataInput
import app.filter.CreateReservationGuestInput
import app.filter.CreateReservationInput
import app.filter.ReservationRoomTypeInput
import app.reservation4.GraphQlBackend
import app.reservation4.LhCreateReservationMutation
import com.apollographql.apollo.api.Input
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.feature.reservation.UnallocatedReservationsArgs
import com.torvino.littlehotelier.reservation.R
import com.torvino.reservation.details.DetailsScreen
import com.torvino.reservation.unallocated.list.UnallocatedReservationsActivity
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@Config(qualifiers = "w400dp-h4000dp")
@RunWith(RobolectricTestRunner::class)
class AssignUnallocatedActivityTest {

    private val backend = GraphQlBackend()
    /**
     * Each booking in these tests covers the single night of this day, three days from now.
     */
    private val day = LocalDate.now().plusDays(3)

    @Before
    fun signIn() = DetailsScreen.signedIn(backend)

    @After
    fun stopBackend() = backend.close()

    /** A Queen Room booking for the night of [day] with no room given, as a channel would leave it. */
    private fun bookWithoutRoom(first: String): String {
        // Only the first and last name are given; every other guest field is absent.
        val guest = CreateReservationGuestInput(first, "Guest", Input.absent(), Input.absent(), Input.absent(),
            Input.absent(), Input.absent(), Input.absent(), Input.absent(), Input.absent())
        val room = ReservationRoomTypeInput(Input.absent(), "rt-queen", Input.absent(), Input.absent(), Input.optional(2),
            Input.absent(), Input.absent(), Input.absent(), Input.absent())
        // Check-in and check-out are sent as ISO date strings, one night apart.
        val data = CreateReservationDataInput(day.toString(), day.plusDays(1).toString(), guest, Input.absent(),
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

    /**
     * Only children the RecyclerView has attached are returned, so a row scrolled out of view is
     * never found.
     */
    private fun rows(recycler: RecyclerView) = (0 until recycler.childCount).map { recycler.getChildAt(it) }

    /**
     * Throws NoSuchElementException when no attached row contains the text.
     */
    private fun row(recycler: RecyclerView, text: String) = rows(recycler).first { DetailsScreen.texts(it).contains(text) }

    /** The unallocated list, opened through the app's navigator, and the assign screen its row's button opens. */
    private fun openAssign(waiting: String): Pair<UnallocatedReservationsActivity, AssignUnallocatedActivity> {
        val host = DetailsScreen.open(waiting)
        // The list covers today through a week after the booked night, for the Queen room type.
        val args = UnallocatedReservationsArgs(calendar(LocalDate.now()), calendar(day.plusDays(7)), "rt-queen")
        LhApplication.appComponent.appNavigator.openUnallocatedReservations(host, args)
        val listIntent = DetailsScreen.await({ shadowOf(host).nextStartedActivity }) { it != null }!!
        val list = Robolectric.buildActivity(UnallocatedReservationsActivity::class.java, listIntent).setup().get()
        val listRecycler = list.findViewById<RecyclerView>(com.torvino.littlehotelier.R.id.recycle_view)!!
        // Una's row has to show before its assign button is pressed.
        DetailsScreen.await({ DetailsScreen.texts(listRecycler) }) { it.contains("Una Guest") }
        row(listRecycler, "Una Guest").findViewById<View>(R.id.btn_assign_room)!!.performClick()
        val intent = DetailsScreen.await({ shadowOf(list).nextStartedActivity }) { it != null }!!
        assertEquals(AssignUnallocatedActivity::class.java.name, intent.component?.className)
        return list to Robolectric.buildActivity(AssignUnallocatedActivity::class.java, intent).setup().get()
    }

    private fun freeRooms(assign: AssignUnallocatedActivity): RecyclerView {
        val recycler = assign.findViewById<RecyclerView>(R.id.recycle_view)!!
        DetailsScreen.await({ DetailsScreen.texts(recycler) }) { it.contains("102") && it.contains("201") }
        return recycler
    }

    @Test
    fun aFreeRoomPickedForTheBookingIsAssignedAndTheBookingLeavesTheList() {
        // At night, where the screens turn dark.
        RuntimeEnvironment.setQualifiers("+night")
        val waiting = bookWithoutRoom("Una")
        // A booking on the same night that, as asserted below, holds room 101.
        backend.createReservation(day, day.plusDays(1))
        val (list, assign) = openAssign(waiting)

        val recycler = freeRooms(assign)
        val seen = DetailsScreen.texts(recycler)
        assertTrue(seen.toString(), seen.contains("Una Guest"))
        // Room 101 is taken that night, so it must not be offered.
        assertFalse("room 101 is taken that night: $seen", seen.contains("101"))
        // A room's "Select room" reads on its button.
        assertTrue(DetailsScreen.contrast(row(recycler, "102").findViewById<TextView>(R.id.btn_assign)!!) >= 3.0)
        row(recycler, "102").findViewById<View>(R.id.btn_assign)!!.performClick()

        DetailsScreen.await({ assign.isFinishing }) { it }
        val data = backend.stub.data()
        // The waiting booking now holds room 102 in the backend.
        assertEquals("102", data.reservation(data.property("prop-101"), waiting).rooms[0].room.number)
        // The list refreshes once the assign screen closes, and Una is no longer listed.
        val listed = DetailsScreen.await({ DetailsScreen.texts(list.window.decorView) }) { !it.contains("Una Guest") }
        assertFalse(listed.toString(), listed.contains("Una Guest"))
    }

    @Test
    fun aRoomTakenMeanwhileIsRefusedAndTheBookingStaysUnassigned() {
        val waiting = bookWithoutRoom("Una")
        val (_, assign) = openAssign(waiting)
        val recycler = freeRooms(assign)
        // Room 102 is booked only after the list loaded, so the screen still offers it.
        backend.createReservation(day, day.plusDays(1), room = "room-102")

        row(recycler, "102").findViewById<View>(R.id.btn_assign)!!.performClick()

        // Any toast counts as the refusal here; its text is not checked.
        DetailsScreen.await({ ShadowToast.getTextOfLatestToast() }) { it != null }
        assertFalse(assign.isFinishing)
        val data = backend.stub.data()
        // The waiting booking still has no room.
        assertNull(data.reservation(data.property("prop-101"), waiting).rooms[0].room)
    }
}
