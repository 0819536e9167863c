/*
 * Checks the payments-and-refunds history screen against a GraphQL backend stub. Each test books a
 * reservation, records payments directly in the stub's data, and opens the details screen and then
 * the history through the app navigator. Tapping a payment row opens that payment's details. The
 * first test records a partial refund through the refund form, checking the amount limit and that
 * a property refetch leaves the typed amount alone. It then checks the stored refund and the
 * reopened history. The second test checks that a long payment note opens in full in a notes
 * sheet. Views are searched across the activity window and its fragments' roots.
 */
package com.torvino.payments.refunds

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.google.android.material.card.MaterialCardView
import app.reservation4.GraphQlBackend
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.feature.payment.PaymentsAndRefundsArgs
import com.torvino.payments.refundpayment.RefundPaymentActivity
import com.torvino.reservation.details.DetailsScreen
import com.torvino.reservation.details.DetailsScreen.find
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.GraphicsMode

@Config(qualifiers = "w400dp-h4000dp")
@RunWith(RobolectricTestRunner::class)
class PaymentsAndRefundsActivityTest {

    private val backend = GraphQlBackend()

    @Before
    fun signIn() = DetailsScreen.signedIn(backend)

    @After
    fun stopBackend() = backend.close()

    /** The views of the activity and of any sheet it shows. */
    private fun roots(activity: FragmentActivity): List<View> = listOf(activity.window.decorView) +
        activity.supportFragmentManager.fragments.mapNotNull { it.view?.rootView }

    private fun button(activity: FragmentActivity, text: String): Button? =
        roots(activity).flatMap { find(it, Button::class.java) }.firstOrNull { it.text.toString() == text }

    private fun openHistory(uuid: String): PaymentsAndRefundsActivity {
        // Started the way the reservation's details start it: through the navigator.
        val details = DetailsScreen.open(uuid)
        DetailsScreen.awaitTexts(details) { it.contains("Payment summary") }
        LhApplication.appComponent.appNavigator.openPaymentsAndRefunds(details,
            PaymentsAndRefundsArgs(uuid, PaymentsAndRefundsArgs.PaymentsAndRefundsSource.VIEW_RESERVATION))
        // The history is built from the intent that the details screen recorded, so it gets the
        // same arguments a real navigation would.
        return Robolectric.buildActivity(PaymentsAndRefundsActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
    }

    @Test
    fun aRecordedRefundOfOnePaymentIsCheckedSentAndThenShownInTheHistory() {
        val store = backend.stub.data()
        val checkIn = LocalDate.now().plusDays(3)
        val reservation = backend.createReservation(checkIn, checkIn.plusDays(2))
        val booked = store.reservation(store.property("prop-101"), reservation.uuid)
        // The two payments, 64.30 in cash and 50.00 by EFTPOS, give two recorded rows, and only
        // the cash one is refunded.
        store.pay(booked, 64.3, "CASH", null, false, null)
        store.pay(booked, 50.0, "EFTPOS", null, false, null)

        val history = openHistory(reservation.uuid)
        val root = history.window.decorView
        val rows = DetailsScreen.await({ DetailsScreen.texts(root) }) { texts -> texts.count { it == "Recorded payment" } == 2 }
        assertEquals(rows.toString(), 2, rows.count { it == "Recorded payment" })
        // The back control shows on the white bar.
        assertTrue(DetailsScreen.backControlContrast(find(root, Toolbar::class.java).single()) >= 3.0)

        // A payment's row opens its details, whose button starts the refund form.
        val cashRow = find(root, TextView::class.java).first { it.text.toString() == "Cash" }
        (cashRow.parent as View).performClick()
        val record = DetailsScreen.await({ button(history, "Record a refund") }) { it != null }!!
        record.performClick()
        val started = DetailsScreen.await({ shadowOf(history).nextStartedActivity }) { it != null }
        val form = Robolectric.buildActivity(RefundPaymentActivity::class.java, started).setup().get()
        val formRoot = form.window.decorView
        val review = { button(form, "Review refund")!! }
        DetailsScreen.await({ button(form, "Review refund") }) { it != null }
        val amount = { find(formRoot, EditText::class.java).first { it.text.startsWith("$") } }

        // More than was paid is refused: review stays off.
        amount().setText("$ 130")
        // This waits for the button to turn off, then asserts it in case the wait ran out.
        DetailsScreen.await({ review().isEnabled }) { !it }
        assertFalse(review().isEnabled)

        // 45.60 is within the 64.30 paid, so review turns on.
        amount().setText("$ 45.60")
        DetailsScreen.await({ review().isEnabled }) { it }
        // The property, fetched again meanwhile, leaves the typed amount as it is.
        runBlocking { LhApplication.appComponent.propertyRepository.fetchSelectedProperty() }
        // Idling lets the refetched property reach the form before the review tap reads the
        // amount.
        shadowOf(Looper.getMainLooper()).idle()
        review().performClick()
        val confirm = DetailsScreen.await({ roots(form).flatMap { find(it, Button::class.java) }.firstOrNull { it.text.startsWith("Record refund") } }) { it != null }!!
        confirm.performClick()
        DetailsScreen.await({ form.isFinishing }) { it }
        // The form reports success to its caller through its result code.
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)

        // The refund is checked on the stub's own payment records: 45.6 against the cash payment
        // and nothing against EFTPOS.
        val cash = booked.payments.first { it.method == "CASH" }
        assertEquals(1, cash.refunds.size)
        assertEquals(45.6, cash.refunds[0].amount, 0.001)
        assertTrue(booked.payments.first { it.method == "EFTPOS" }.refunds.isEmpty())

        // Opened again, the history shows the refund against its payment.
        val again = openHistory(reservation.uuid)
        // The amounts come with the currency, which may follow the rows.
        val seen = DetailsScreen.await({ DetailsScreen.texts(again.window.decorView) }) {
            // After the refund, 64.30 − 45.60 = 18.70 of the cash payment remains, so it reads as
            // partially refunded. The refund is listed as a negative amount.
            it.containsAll(listOf("Partially refunded", "$ 64.30", "- $ 45.60"))
        }
        assertTrue(seen.toString(), seen.contains("Partially refunded"))
        // Amounts show as paid, not a cent short.
        assertTrue(seen.toString(), seen.containsAll(listOf("$ 64.30", "- $ 45.60")))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPaymentNoteTooLongForItsCardOpensWholeInTheNotesSheet() {
        val store = backend.stub.data()
        val reservation = backend.createReservation(LocalDate.now().plusDays(3), LocalDate.now().plusDays(5))
        val booked = store.reservation(store.property("prop-101"), reservation.uuid)
        // Forty words, "word1" to "word40", make a note too long for two lines on a 400dp-wide
        // card.
        val note = (1..40).joinToString(" ") { "word$it" }
        // `pay` returns the stored payment, so the note is set on the cash payment only.
        store.pay(booked, 100.0, "CASH", null, false, null).note = note
        store.pay(booked, 20.0, "EFTPOS", null, false, null)

        val history = openHistory(reservation.uuid)
        val root = history.window.decorView
        DetailsScreen.await({ find(root, TextView::class.java).any { it.text.toString() == "Cash" } }) { it }
        (find(root, TextView::class.java).first { it.text.toString() == "Cash" }.parent as View).performClick()
        // The first card view that appears after the row tap is taken as the payment's card.
        val card = DetailsScreen.await({ find(root, MaterialCardView::class.java).firstOrNull() }) { it != null }!!
        // The card's notes are cut to two lines; a tap on it opens them whole.
        card.performClick()
        // The notes sheet is found by its fragment tag, and the test waits until that fragment has
        // a view.
        val sheet = DetailsScreen.await({ history.supportFragmentManager.findFragmentByTag("TAG_BOTTOM_SHEET_PAYMENTS_AND_REFUNDS_NOTES")?.view }) { it != null }!!
        val texts = DetailsScreen.texts(sheet)
        assertTrue(texts.toString(), texts.contains("Payment notes"))
        // The sheet must hold the note in full, not cut.
        assertTrue(texts.toString(), texts.contains(note))
    }
}
