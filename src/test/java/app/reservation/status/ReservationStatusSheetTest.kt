/*
 * Drives the status sheet of the reservation details screen against a GraphQL backend stub.
 * openStatusSheet waits for the details to load, taps the status button and returns once the
 * sheet's cancel row is visible. For a reservation arriving today, the sheet offers check in,
 * which must update both the screen and the stored status to checked-in. A future reservation
 * offers no check in. Cancelling it through the confirm dialog leaves the status button hidden.
 */
package app.reservation.status

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.reservation4.GraphQlBackend
import com.torvino.littlehotelier.R
import com.torvino.reservation.details.DetailsScreen
import com.torvino.reservation.details.ReservationDetailsActivity
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@Config(qualifiers = "w400dp-h4000dp")
@RunWith(RobolectricTestRunner::class)
class ReservationStatusSheetTest {

    private val backend = GraphQlBackend()

    @Before
    fun signIn() = DetailsScreen.signedIn(backend)

    @After
    fun stopBackend() = backend.close()

    private fun openStatusSheet(activity: ReservationDetailsActivity): ReservationStatusSheet {
        // Waits for the "Take payment" text, so the details have loaded before the status button
        // is clicked.
        DetailsScreen.awaitTexts(activity) { it.contains("Take payment") }
        activity.findViewById<View>(com.torvino.littlehotelier.reservation.R.id.btn_status)!!.performClick()
        // The sheet is found by type among the fragments and returned only once its cancel row is
        // visible, so callers read row visibilities the sheet has already set.
        return DetailsScreen.await({ activity.supportFragmentManager.fragments.filterIsInstance<ReservationStatusSheet>().firstOrNull() }) {
            it?.view?.findViewById<View>(R.id.container_cancel)?.visibility == View.VISIBLE
        }!!
    }

    @Test
    fun aGuestArrivingTodayIsCheckedInFromTheStatusSheet() {
        // An extra reservation five days out exists besides the one under test, which starts today
        // and lasts two nights.
        backend.createReservation(LocalDate.now().plusDays(5), LocalDate.now().plusDays(6))
        val reservation = backend.createReservation(LocalDate.now(), LocalDate.now().plusDays(2))
        val activity = DetailsScreen.open(reservation.uuid)

        val sheet = openStatusSheet(activity)
        val sheetView = sheet.requireView()
        // Arriving today and confirmed: check in or cancel, nothing else.
        assertEquals(View.VISIBLE, sheetView.findViewById<View>(R.id.container_checked_in)!!.visibility)
        assertEquals(View.GONE, sheetView.findViewById<View>(R.id.container_checked_out)!!.visibility)
        assertEquals(View.GONE, sheetView.findViewById<View>(R.id.container_confirmed)!!.visibility)

        sheetView.findViewById<View>(R.id.container_checked_in)!!.performClick()

        val seen = DetailsScreen.awaitTexts(activity) { it.contains("Checked in") }
        assertTrue(seen.toString(), seen.contains("Checked in"))
        // The stub's stored record under prop-101 must now read checked-in, so the change reached
        // the backend and not just the screen.
        val stored = backend.stub.data().reservation(backend.stub.data().property("prop-101"), reservation.uuid)
        assertEquals("checked-in", stored.status)
    }

    @Test
    fun aFutureReservationCanOnlyBeCancelledAndACancelledOneOffersNoStatusButton() {
        // This stay starts four days out, so check in must not be offered.
        val reservation = backend.createReservation(LocalDate.now().plusDays(4), LocalDate.now().plusDays(6))
        val activity = DetailsScreen.open(reservation.uuid)

        val sheetView = openStatusSheet(activity).requireView()
        assertEquals(View.GONE, sheetView.findViewById<View>(R.id.container_checked_in)!!.visibility)
        sheetView.findViewById<View>(R.id.container_cancel)!!.performClick()
        // The cancel asks first; confirming it sends the change.
        val dialog = DetailsScreen.await({ ShadowDialog.getLatestDialog() as AlertDialog? }) { it != null }!!
        // The positive button confirms the cancel that the dialog asked about.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()

        DetailsScreen.awaitTexts(activity) { it.contains("Cancelled") }
        val button = activity.findViewById<View>(com.torvino.littlehotelier.reservation.R.id.btn_status)!!
        // Asserting "not visible" accepts both GONE and INVISIBLE.
        assertFalse(button.visibility == View.VISIBLE)
    }
}
