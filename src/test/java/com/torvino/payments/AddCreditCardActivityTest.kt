/*
 * Exercises the add-card screen against a backend stub with a stored session. Before each test, a
 * draft reservation already holding one card is inserted through the app's reservation pager. The
 * screen is built from an explicit class-name intent. Text fields are found by their
 * `TextInputLayout` hint, and dropdown choices are made by calling the list's item-click listener
 * directly. Saving goes through the options menu, after which the draft's cards are read back from
 * the pager's flow. One test checks grouping, card type, expiry and that the card is appended. The
 * other checks that an American Express number stops at fifteen digits.
 */
package com.torvino.payments

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView
import app.draft2.DraftReservation
import cache.dataOrNull
import com.google.android.material.textfield.TextInputLayout
import com.torvino.littlehotelier.LhApplication
import com.torvino.littlehotelier.payments.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payment3.CardType
import payment3.CreditCardDetails
import start.AppStart
import stubs.backend.BackendStub
import start.AppStart.idleUntil

@RunWith(RobolectricTestRunner::class)
class AddCreditCardActivityTest {

    private lateinit var stub: BackendStub

    @Before
    fun start() {
        stub = BackendStub.start(0)
        AppStart.pointAt(stub)
        AppStart.storeSession(stub)
        // The reservation being drafted already holds one card.
        runBlocking {
            // The card already in the draft lets the first test check that saving appends, giving
            // two names in order, rather than replacing the list.
            LhApplication.appComponent.reservationPager.insertReservation(
                DraftReservation(creditCards = listOf(CreditCardDetails(cardHolderName = "First Card", cardNumber = "5500000000000004")))
            )
        }
    }

    @After
    fun stop() = stub.stop()

    /** The screen is declared in the manifest and started by an intent naming it; nothing routes to it. */
    private fun openScreen(): AddCreditCardActivity {
        val intent = Intent().setClassName("com.torvino.littlehotelier", "com.torvino.payments.AddCreditCardActivity")
        return Robolectric.buildActivity(AddCreditCardActivity::class.java, intent).setup().get()
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun field(screen: AddCreditCardActivity, hint: String) =
        views(screen.window.decorView).filterIsInstance<TextInputLayout>().first { it.hint.toString() == hint }.editText!!

    private fun choose(screen: AddCreditCardActivity, dropDownId: Int, position: Int) {
        val list = screen.findViewById<TextInputLayout>(dropDownId)!!.editText as AutoCompleteTextView
        // The listener is called with a null parent, so it must rely only on the position.
        // Positions are zero-based: month position 2 is stored as "03".
        list.onItemClickListener.onItemClick(null, list, position, position.toLong())
        // Idling the main looper runs work the selection posted before the next step reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun draftCards() = runBlocking {
        // `first()` takes the flow's current emission. `dataOrNull()!!` throws if that emission
        // carries no data.
        LhApplication.appComponent.reservationPager.observeReservations().first().dataOrNull()!!.creditCards
    }

    private fun fillInExpiryAndCvcAndSave(screen: AddCreditCardActivity) {
        choose(screen, R.id.dropdown_list_expiry_month, 2)
        choose(screen, R.id.dropdown_list_expiry_year, 3)
        field(screen, "CVC").setText("123")
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(screen).clickMenuItem(R.id.action_save)
    }

    @Test
    fun theEnteredCardIsAddedToTheDraftReservation() {
        val screen = openScreen()
        assertTrue(idleUntil { field(screen, "Name on card") != null })
        field(screen, "Name on card").setText("Ada Holder")
        field(screen, "Card number").setText("4111111111111111")
        shadowOf(Looper.getMainLooper()).idle()
        // A sixteen-digit Visa number is shown in four groups of four, but it is stored without
        // spaces, as the check further on shows.
        assertEquals("4111 1111 1111 1111", field(screen, "Card number").text.toString())
        fillInExpiryAndCvcAndSave(screen)

        assertTrue(idleUntil { screen.isFinishing })
        // The year comes from the app's own time source, matching the dropdown. Year position 3 is
        // three years after the current year, which suggests the list starts at the current year.
        val year = LhApplication.appComponent.timeRepository.currentYear() + 3
        val cards = draftCards()
        assertEquals(listOf("First Card", "Ada Holder"), cards.map { it.cardHolderName })
        val card = cards.last()
        assertEquals(CardType.VISA, card.cardType)
        assertEquals("4111111111111111", card.cardNumber)
        assertEquals("03", card.cardExpiryMonth)
        assertEquals("$year", card.cardExpiryYear)
        assertEquals("123", card.cvc)
    }

    @Test
    fun aDigitTypedPastTheBrandsLengthIsDropped() {
        val screen = openScreen()
        assertTrue(idleUntil { field(screen, "Card number") != null })
        field(screen, "Name on card").setText("Ada Holder")
        // An American Express number has 15 digits; the sixteenth is one too many.
        val number = field(screen, "Card number")
        "3782822463100059".forEach { digit -> number.append("$digit") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3782 822463 10005", number.text.toString())
        fillInExpiryAndCvcAndSave(screen)

        assertTrue(idleUntil { screen.isFinishing })
        val card = draftCards().last()
        assertEquals(CardType.AMEX, card.cardType)
        // The stored number is the fifteen kept digits without spaces.
        assertEquals("378282246310005", card.cardNumber)
    }
}
