/*
 * Tests the internal notes screen reached from a reservation's details, against a GraphQlBackend
 * that is signed in before each test and closed after it. openInternalNotes waits for the details
 * to load, presses the note button and builds AddEditNotesActivity from the intent that details
 * started. One test saves a note and checks it in the backend and on the details screen. The other
 * checks that save is enabled only after editing, and that it reads at night.
 */
package com.torvino.reservation.notes

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.reservation4.GraphQlBackend
import com.torvino.littlehotelier.feature.notes.AddEditNotesArgs
import com.torvino.littlehotelier.reservation.R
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@Config(qualifiers = "w400dp-h4000dp")
@RunWith(RobolectricTestRunner::class)
class AddEditNotesActivityTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own backend, which is
     * closed after it.
     */
    private val backend = GraphQlBackend()

    @Before
    fun signIn() = DetailsScreen.signedIn(backend)

    @After
    fun stopBackend() = backend.close()

    /** Opens the details, taps the first note's button and starts the notes screen it asks for. */
    private fun openInternalNotes(details: ReservationDetailsActivity): AddEditNotesActivity {
        // Waiting for "Payment summary" means the details have loaded before the note button is
        // pressed.
        DetailsScreen.awaitTexts(details) { it.contains("Payment summary") }
        details.findViewById<View>(R.id.btn_edit_note)!!.performClick()
        val started = DetailsScreen.await({ shadowOf(details).nextStartedActivityForResult }) {
            it?.intent?.component?.className == AddEditNotesActivity::class.java.name
        }!!
        // Details must ask for the notes screen with request code 5001.
        assertEquals(5001, started.requestCode)
        return Robolectric.buildActivity(AddEditNotesActivity::class.java, started.intent).setup().get()
    }

    @Test
    fun internalNotesAreSavedOnTheReservationAndShownInItsDetails() {
        // An unrelated booking on other days, so the saved note has to land on the right
        // reservation.
        backend.createReservation(LocalDate.now().plusDays(9), LocalDate.now().plusDays(10))
        val reservation = backend.createReservation(LocalDate.now().plusDays(2), LocalDate.now().plusDays(4))
        // The guest's own note, already stored: saving the internal note leaves it as it is.
        backend.stub.data().reservation(backend.stub.data().property("prop-101"), reservation.uuid).guestComments = "Vegetarian breakfast"
        val details = DetailsScreen.open(reservation.uuid)

        val notes = openInternalNotes(details)
        assertEquals(AddEditNotesArgs.Type.INTERNAL_NOTES, notes.viewModel.notesArgs.type)
        notes.findViewById<EditText>(R.id.edit_notes)!!.setText("Late arrival, keys at the bar")
        // Save starts out disabled, so the test waits for the edit to enable it before clicking.
        DetailsScreen.await({ notes.viewModel.menuEnabled.value }) { it == true }
        shadowOf(notes).clickMenuItem(R.id.action_save)

        DetailsScreen.await({ notes.isFinishing }) { it }
        // The screen closes with RESULT_OK once the note is stored.
        assertEquals(Activity.RESULT_OK, shadowOf(notes).resultCode)
        val stored = backend.stub.data().reservation(backend.stub.data().property("prop-101"), reservation.uuid)
        assertEquals("Late arrival, keys at the bar", stored.notes)
        assertEquals("Vegetarian breakfast", stored.guestComments)
        // The details screen has to reload and show the new note.
        val seen = DetailsScreen.awaitTexts(details) { it.contains("Late arrival, keys at the bar") }
        assertTrue(seen.toString(), seen.contains("Late arrival, keys at the bar"))
    }

    @Test
    fun saveStaysOffUntilTheTextIsEdited() {
        // At night, where the bar turns dark.
        RuntimeEnvironment.setQualifiers("+night")
        val reservation = backend.createReservation(LocalDate.now().plusDays(2), LocalDate.now().plusDays(3))
        val notes = openInternalNotes(DetailsScreen.open(reservation.uuid))

        // menuEnabled has no value at first; its first value must be false.
        assertFalse(DetailsScreen.await({ notes.viewModel.menuEnabled.value }) { it != null }!!)
        notes.findViewById<EditText>(R.id.edit_notes)!!.setText("draft")

        assertTrue(DetailsScreen.await({ notes.viewModel.menuEnabled.value }) { it == true }!!)
        // Save is found as a TextView whose text reads "Save" anywhere under the window's decor
        // view.
        val save = DetailsScreen.await({ DetailsScreen.find(notes.window.decorView, TextView::class.java).find { it.text.toString() == "Save" } }) { it != null }!!
        assertTrue(DetailsScreen.contrast(save) >= 3.0)
    }
}
