/*
 * Drives the payment screens end to end against a GraphQL backend through the shared
 * `DetailsScreen` helpers, with a signed-in session set up before each test. Robolectric records
 * intents rather than starting activities, so each screen that another screen opens is built by
 * hand from the recorded intent. The first test puts two cards on a reservation in the backend's
 * data and opens take-payment through the app navigator. It swaps the card in the picker, charges
 * $50, and checks the stored payment and the outstanding balance. The second test adds a card from
 * the create-reservation form, checks CVC length, and reopens the card prefilled.
 */
package com.torvino.payments.alvibex

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.reservation4.GraphQlBackend
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.feature.payment.PaymentArgs
import com.torvino.payments.takepayment.TakePaymentActivity
import com.torvino.reservation.details.DetailsScreen
import com.torvino.reservation.forms.CreateReservationActivity
import java.time.Duration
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment3.PaymentMode

/**
 * The screen is 400dp wide and 4000dp tall, leaving room for the rows the tests look up by text.
 */
@Config(qualifiers = "w400dp-h4000dp")
@RunWith(RobolectricTestRunner::class)
class CreditAlviBexActivityTest {

    private val backend = GraphQlBackend()

    @Before
    fun signIn() = DetailsScreen.signedIn(backend)

    @After
    fun stopBackend() = backend.close()

    private fun views(view: View): List<View> = DetailsScreen.find(view, View::class.java)

    private fun texts(activity: FragmentActivity) = DetailsScreen.texts(activity.window.decorView)

    private fun awaitTexts(activity: FragmentActivity, until: (List<String>) -> Boolean) =
        DetailsScreen.await({ texts(activity) }, until)

    /** Taps the card row that shows [text]; rows drop taps within their first second. */
    private fun tapCard(activity: FragmentActivity, text: String) {
        // Advancing the main looper's clock by 1.1 seconds moves it past the one-second window in
        // which rows ignore taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        views(activity.window.decorView).filterIsInstance<MaterialCardView>()
            .first { card -> views(card).any { it is TextView && it.text.toString() == text } }.performClick()
    }

    /** The card picker, started from the intent that [from] sent. */
    private fun picker(from: FragmentActivity): CreditAlviBexActivity {
        // This waits until an intent has been recorded. `nextStartedActivity` removes the intent
        // it returns, so each started intent is consumed once.
        val intent = DetailsScreen.await({ shadowOf(from).nextStartedActivity }) { it != null }!!
        return Robolectric.buildActivity(CreditAlviBexActivity::class.java, intent).setup().get()
    }

    private fun field(activity: FragmentActivity, hint: String) = DetailsScreen.await({
        // Unlike the add-card test's helper, this one polls and returns the layout, so callers
        // take `editText` themselves.
        views(activity.window.decorView).filterIsInstance<TextInputLayout>().firstOrNull { it.hint.toString() == hint }
    }) { it != null }!!

    @Test
    fun pickingTheSecondCardOnFileChargesThatCard() {
        val checkIn = LocalDate.now().plusDays(3)
        val reservation = backend.createReservation(checkIn, checkIn.plusDays(2))
        with(backend.stub.data()) {
            reservation(property("prop-101"), reservation.uuid).apply {
                cardType = "VISA"
                cardLast4 = "1111"
                cardExpiryYear = "2031"
                // A second card is added next to the primary one. It is given in the same order as
                // the fields above: type, last four digits, expiry year.
                otherCards.add(arrayOf("MASTER_CARD", "4444", "2032"))
            }
        }

        val details = DetailsScreen.open(reservation.uuid)
        DetailsScreen.awaitTexts(details) { it.contains("Payment summary") }
        LhApplication.appComponent.appNavigator.openTakePayment(details,
            PaymentArgs(reservation.uuid, listOf(PaymentMode.PROCESS), PaymentArgs.PaymentSource.VIEW_RESERVATION))
        val takePayment = Robolectric.buildActivity(TakePaymentActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        // The result of the wait is asserted again, so a timed-out wait fails here, printing the
        // texts that were seen.
        assertTrue(awaitTexts(takePayment) { it.contains("•••• 1111") }.contains("•••• 1111"))

        tapCard(takePayment, "•••• 1111")
        val picker = picker(takePayment)
        val offered = awaitTexts(picker) { it.contains("•••• 4444") }
        assertTrue(offered.toString(), offered.containsAll(listOf("Cards on file", "•••• 1111", "•••• 4444")))

        tapCard(picker, "•••• 4444")
        // The picker finishing is what hands the chosen card back to take-payment.
        assertTrue(DetailsScreen.await({ picker.isFinishing }) { it })
        val shown = awaitTexts(takePayment) { it.contains("•••• 4444") }
        assertTrue(shown.toString(), shown.contains("•••• 4444"))
        // Only the chosen card's last four digits remain on take-payment.
        assertFalse(shown.toString(), shown.contains("•••• 1111"))

        // Charged: the process mutation names that card on file, and the balance goes down.
        val balance = { with(backend.stub.data()) { reservation(property("prop-101"), reservation.uuid) } }
        // The balance is read from the stub's stored reservation, not from the screen. For
        // example, an outstanding 300.0 must become 250.0 after the charge, within 0.001.
        val before = balance().totals().outstanding
        // The amount field is the first EditText whose text starts with the currency sign.
        views(takePayment.window.decorView).filterIsInstance<EditText>().first { it.text.startsWith("$") }.setText("$ 50")
        val review = { views(takePayment.window.decorView).filterIsInstance<Button>().first { it.text == "Review payment" } }
        DetailsScreen.await({ review().isEnabled }) { it }
        // The clock is moved past a second before the tap, as `tapCard` does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        review().performClick()
        // The charge button may sit in a top-level fragment or in one of its children, so views of
        // both levels are searched.
        val charge = DetailsScreen.await({ (takePayment.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments } +
                takePayment.supportFragmentManager.fragments).mapNotNull { it.view }.flatMap { views(it) }
            .filterIsInstance<Button>().firstOrNull { it.text.startsWith("Charge") } }) { it != null }!!
        charge.performClick()
        assertTrue(DetailsScreen.await({ takePayment.isFinishing }) { it })
        // The newest payment in the stub must carry the picked card's last four digits, not the
        // primary card's.
        assertEquals("4444", balance().payments.last().lastFour)
        assertEquals(before - 50.0, balance().totals().outstanding, 0.001)
    }

    @Test
    fun aNewCardAddedOnTheCreateFormShowsThere() {
        val intent = Intent().setClassName("com.torvino.littlehotelier", "com.torvino.reservation.forms.CreateReservationActivity")
            .putExtras(Bundle().apply { putSerializable("ROOM_RESERVATION_ID", null) })
        val form = Robolectric.buildActivity(CreateReservationActivity::class.java, intent).setup().get()
        awaitTexts(form) { it.contains("Add payment") }
        // With no card yet, the payment row shows "Add payment" and opens the picker like a card
        // row.
        tapCard(form, "Add payment")

        val picker = picker(form)
        awaitTexts(picker) { it.contains("Add card") }
        val add = { views(picker.window.decorView).filterIsInstance<Button>().first { it.text == "Add card" } }
        field(picker, "Name on card").editText!!.setText("Ada Guest")
        field(picker, "Card number").editText!!.setText("4111111111111111")
        // The expiry month, then the year: December, three years on.
        views(picker.window.decorView).filterIsInstance<AutoCompleteTextView>().zip(listOf(11, 3)).forEach { (list, position) ->
            list.onItemClickListener.onItemClick(null, null, position, 0)
        }
        // A Visa takes a three-digit CVC: four digits are refused and Add stays off.
        field(picker, "CVC").editText!!.setText("1234")
        // Idling for half a second lets the screen handle the four-digit CVC before the button is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(add().isEnabled)

        field(picker, "CVC").editText!!.setText("123")
        assertTrue(DetailsScreen.await({ add().isEnabled }) { it })
        // As before a row tap, the clock is moved past a second before Add is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        add().performClick()
        assertTrue(DetailsScreen.await({ picker.isFinishing }) { it })

        val shown = awaitTexts(form) { it.contains("•••• 1111") }
        assertTrue(shown.toString(), shown.contains("•••• 1111"))
        assertFalse(shown.toString(), shown.contains("Add payment"))

        // Tapped again, the card opens in the new-card form with its number filled in.
        tapCard(form, "•••• 1111")
        val again = picker(form)
        // The await returns the number field's text, which must come back in the same four-group
        // form the add-card screen shows.
        assertTrue(DetailsScreen.await({ field(again, "Card number").editText!!.text.toString() }) { it == "4111 1111 1111 1111" } == "4111 1111 1111 1111")
    }
}
