/*
 * Drives the take-payment screen end to end under Robolectric against a GraphQlBackend. The test
 * creates a reservation, opens its details, and launches the payment screen from the intent the
 * app navigator starts. It then records a cash payment of 120 with a note typed on the notes
 * screen, and confirms it on the summary sheet. On the way it checks texts, the review button's
 * enabled state and contrast at night. The backend is state shared across the test: @Before signs
 * in against it and @After closes it, and the last assertions read it back to see the balance and
 * the note that were stored.
 */
package com.torvino.payments.takepayment

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.reservation4.GraphQlBackend
import com.google.android.material.tabs.TabLayout
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.feature.payment.PaymentArgs
import com.torvino.littlehotelier.reservation.R
import com.torvino.reservation.details.DetailsScreen
import com.torvino.reservation.details.DetailsScreen.find
import com.torvino.reservation.notes.AddEditNotesActivity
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
import payment3.PaymentMode

/**
 * A 4000dp-tall screen lays out the whole form at once, so views are found without scrolling and
 * their on-screen bounds can be compared.
 */
@Config(qualifiers = "w400dp-h4000dp")
@RunWith(RobolectricTestRunner::class)
class TakePaymentActivityTest {

    /**
     * JUnit builds a new test instance per test method, so each test gets its own backend, closed
     * again in stopBackend.
     */
    private val backend = GraphQlBackend()

    @Before
    fun signIn() = DetailsScreen.signedIn(backend)

    @After
    fun stopBackend() = backend.close()

    /**
     * Reads the stored balance straight from the backend's data under property "prop-101", not
     * from the screen. It is called once before the payment and once after it.
     */
    private fun outstanding(uuid: String): Double = with(backend.stub.data()) { reservation(property("prop-101"), uuid).totals().outstanding }

    /**
     * getLocationOnScreen fills [x, y], so a 100x40 view at (10, 200) gives Rect(10, 200, 110,
     * 240). Screen coordinates let views in different parents be compared.
     */
    private fun bounds(view: View) = IntArray(2).also(view::getLocationOnScreen).let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    @Test
    fun aRecordedCashPaymentLowersTheReservationsBalance() {
        // At night, where the screen turns dark.
        RuntimeEnvironment.setQualifiers("+night")
        val checkIn = LocalDate.now().plusDays(3)
        // A later booking alongside the one paid; its balance is never read.
        backend.createReservation(checkIn.plusDays(7), checkIn.plusDays(8), email = "other@example.com")
        val reservation = backend.createReservation(checkIn, checkIn.plusDays(2))
        // Taken before any screen opens, so the final check is a difference rather than a fixed
        // figure.
        val before = outstanding(reservation.uuid)

        // Started the way the reservation's details start it: through the navigator, for a result.
        val details = DetailsScreen.open(reservation.uuid)
        DetailsScreen.awaitTexts(details) { it.contains("Payment summary") }
        LhApplication.appComponent.appNavigator.openTakePayment(details,
            PaymentArgs(reservation.uuid, listOf(PaymentMode.RECORD, PaymentMode.PROCESS), PaymentArgs.PaymentSource.VIEW_RESERVATION))
        // The activity is built from the intent the navigator actually started, so it gets exactly
        // the extras the navigator put in.
        val activity = Robolectric.buildActivity(TakePaymentActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        val root = activity.window.decorView
        // await keeps polling the texts until "Review payment" appears and returns the last list
        // it read, which the next checks use.
        val seen = DetailsScreen.await({ DetailsScreen.texts(root) }) { it.contains("Review payment") }
        assertTrue(seen.toString(), seen.contains("Amount to record"))
        assertTrue(seen.toString(), seen.any { it.startsWith("Outstanding amount") && it.contains("300") })

        // The picked tab reads. On the other one, with no card on file, that note lies clear of the card rows, which read too.
        val tabs = find(root, TabLayout::class.java).single()
        assertTrue(DetailsScreen.contrast(find(tabs, TextView::class.java).single { it.text == "Record payment" }) >= 4.5)
        // Tab 1 is the one not picked when the screen opened.
        tabs.getTabAt(1)!!.select()
        val noCard = DetailsScreen.await({ find(root, TextView::class.java).firstOrNull { it.text == "There is no card on file for this reservation." } }) { it != null }!!
        val rows = find(root, TextView::class.java).filter { it.text == "Payment details" || it.text == "Add payment" }
        assertEquals(2, rows.size)
        // Each card row must not overlap the note's screen rectangle.
        rows.forEach { assertFalse("${it.text}", Rect.intersects(bounds(noCard), bounds(it))) }
        assertTrue(DetailsScreen.contrast(rows.last()) >= 4.5)
        tabs.getTabAt(0)!!.select()
        // Waiting for "Amount to record" makes sure the record form is back before its fields are
        // edited.
        DetailsScreen.await({ DetailsScreen.texts(root) }) { it.contains("Amount to record") }

        // A lambda rather than a value, so each call looks up the button currently in the tree
        // instead of keeping an old reference.
        val review = { find(root, Button::class.java).first { it.text == "Review payment" } }
        // No payment type chosen yet, and then an amount of nothing: review stays off.
        find(root, EditText::class.java).first { it.text.startsWith("$") }.setText("$ 0")
        DetailsScreen.await({ review().isEnabled }) { !it }
        // Checked again after the wait, so a wait that simply ran out cannot pass unnoticed.
        assertFalse(review().isEnabled)

        // 120 is the amount the final balance check subtracts.
        find(root, EditText::class.java).first { it.text.startsWith("$") }.setText("$ 120")
        val type = find(root, AutoCompleteTextView::class.java).first()
        // Picks the position of the first adapter item whose text contains "Cash". The listener is
        // called with a null parent and view, so only the position reaches it.
        val cash = (0 until type.adapter.count).first { type.adapter.getItem(it).toString().contains("Cash") }
        type.onItemClickListener.onItemClick(null, null, cash, 0)
        DetailsScreen.await({ review().isEnabled }) { it }
        // The chosen type reads in its box.
        assertTrue(DetailsScreen.contrast(type) >= 4.5)

        // A note typed on the notes screen shows on the form and goes with the payment.
        find(root, TextView::class.java).first { it.text == "Add note" }.performClick()
        // Each poll takes the next started-for-result entry off the shadow's queue until one
        // targets the notes activity.
        val notesIntent = DetailsScreen.await({ shadowOf(activity).nextStartedActivityForResult }) {
            it?.intent?.component?.className == AddEditNotesActivity::class.java.name
        }!!.intent
        val notes = Robolectric.buildActivity(AddEditNotesActivity::class.java, notesIntent).setup().get()
        notes.findViewById<EditText>(R.id.edit_notes)!!.setText("Paid at the desk")
        // Save is clicked only once the view model enables the menu, because clicking earlier
        // would not save the typed note.
        DetailsScreen.await({ notes.viewModel.menuEnabled.value }) { it == true }
        shadowOf(notes).clickMenuItem(R.id.action_save)
        DetailsScreen.await({ notes.isFinishing }) { it }
        // The note showing on the payment screen's own tree means the notes screen's result
        // reached the form.
        val noted = DetailsScreen.await({ DetailsScreen.texts(root) }) { it.contains("Paid at the desk") }
        assertTrue(noted.toString(), noted.contains("Paid at the desk"))
        DetailsScreen.await({ review().isEnabled }) { it }
        review().performClick()

        // The summary sheet: its confirm button records the payment.
        val confirm = DetailsScreen.await({ find(root.rootView, Button::class.java).firstOrNull { it.text == "Record payment" }
            ?: activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .mapNotNull { it.view }.flatMap { find(it, Button::class.java) }.firstOrNull { it.text == "Record payment" } }) { it != null }!!
        assertTrue(DetailsScreen.contrast(confirm) >= 4.5)
        confirm.performClick()
        DetailsScreen.await({ activity.isFinishing }) { it }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // With a balance of 300 beforehand, 180 is expected. The 0.001 tolerance absorbs rounding
        // in the Double arithmetic.
        assertEquals(before - 120.0, outstanding(reservation.uuid), 0.001)
        // The last payment stored on the reservation carries the typed note.
        assertEquals("Paid at the desk", with(backend.stub.data()) { reservation(property("prop-101"), reservation.uuid).payments.last().note })
    }
}
