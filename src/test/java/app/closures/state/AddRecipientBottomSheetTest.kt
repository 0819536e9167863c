/*
 * Drives the reservation details screen against a GraphQL backend stub. It checks that resending a
 * confirmation for a guest with no email opens a recipient sheet, and that the sheet's send button
 * stays disabled for a malformed address. A well-formed typed address must receive exactly one
 * email. The backend is created per test instance, signed into before each test and closed after
 * it. Control goes from the contact's overflow button to the guest details sheet, then its email
 * action, then the add-recipient sheet, and ends at the emails the stub records.
 */
package app.closures.state

import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import app.databinding3.ReservationDetailsBinding2
import app.reservation4.GraphQlBackend
import com.torvino.littlehotelier.reservation.R
import com.torvino.reservation.details.DetailsScreen
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import reservation.draft.GuestDetailsBottomSheet

@Config(qualifiers = "w400dp-h4000dp")
@RunWith(RobolectricTestRunner::class)
class AddRecipientBottomSheetTest {

    private val backend = GraphQlBackend()

    @Before
    fun signIn() = DetailsScreen.signedIn(backend)

    @After
    fun stopBackend() = backend.close()

    @Test
    fun aConfirmationForAGuestWithoutEmailGoesToTheRecipientTypedIn() {
        // An unrelated reservation eight days out is created alongside the one under test, and
        // only the one created next, with email set to null, is opened and checked.
        backend.createReservation(LocalDate.now().plusDays(8), LocalDate.now().plusDays(9))
        val reservation = backend.createReservation(LocalDate.now().plusDays(2), LocalDate.now().plusDays(3), email = null)
        val activity = DetailsScreen.open(reservation.uuid)
        DetailsScreen.awaitTexts(activity) { it.contains("Payment summary") }

        // The contact's overflow opens the guest details; resending the confirmation without an
        // address asks for a recipient.
        activity.findViewById<View>(R.id.btn_overflow)!!.performClick()
        // The guest sheet is found by its fragment tag and awaited until its view exists, so its
        // binding can be read once the click has shown it.
        val guestSheet = DetailsScreen.await({ activity.supportFragmentManager.findFragmentByTag("TAG_BOTTOM_SHEET_SHOW_GUEST_DETAILS") as GuestDetailsBottomSheet? }) { it?.view != null }!!
        DataBindingUtil.getBinding<ReservationDetailsBinding2>(guestSheet.requireView())!!.layoutEmailAction.performClick()
        val sheet = DetailsScreen.await({ activity.supportFragmentManager.findFragmentByTag("TAG_BOTTOM_SHEET_ADD_RECIPIENT") as AddRecipientBottomSheet? }) { it?.view != null }!!
        val send = sheet.requireView().findViewById<View>(R.id.btn_send)!!
        val email = sheet.requireView().findViewById<EditText>(R.id.edit_text_email)!!

        email.setText("not an address")
        DetailsScreen.await({ send.isEnabled }) { it }
        assertFalse(send.isEnabled)

        email.setText("frontdesk@example.com")
        DetailsScreen.await({ send.isEnabled }) { it }
        send.performClick()

        // Polls the emails the stub records until at least one is there. The exact list then
        // proves a single email went to the typed address for this reservation.
        val emails = DetailsScreen.await({ backend.stub.data().emails.toList() }) { it.isNotEmpty() }
        assertEquals(listOf("frontdesk@example.com"), emails.map { it.to })
        assertEquals(reservation.uuid, emails.single().reservationUuid)
        // Sending also dismisses the sheet, so the test waits until it is no longer added to the
        // fragment manager.
        DetailsScreen.await({ sheet.isAdded }) { !it }
        assertFalse(sheet.isAdded)
    }
}
