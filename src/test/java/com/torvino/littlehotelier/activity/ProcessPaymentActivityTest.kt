package com.torvino.littlehotelier.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.torvino.littlehotelier.R
import com.torvino.reservation.details.DetailsScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStub
import stubs.backend.Store

/** Issue 13 job 3: the older take-payment screen, opened from the reservation, over REST. */
@RunWith(RobolectricTestRunner::class)
class ProcessPaymentActivityTest {

    private lateinit var stub: BackendStub

    @Before
    fun startBackend() {
        stub = BackendStub.start(0)
        OlderScreens.pointAt(stub)
        OlderScreens.storeLogin(stub)
        OlderScreens.selectHotel()
    }

    @After
    fun stopBackend() = stub.stop()

    /** A reservation with a card on file in the first room type, booked at the stand-in. */
    private fun bookWithCard(): Store.Reservation {
        val property = stub.data().property("101")
        val type = property.roomTypes[0]
        return stub.data().create(property, Store.Reservation().apply {
            checkIn = stub.data().today()
            checkOut = checkIn.plusDays(2)
            firstName = "Ben"
            lastName = "Guest"
            cardType = "VISA"
            cardLast4 = "1111"
            rooms.add(Store.ReservationRoom().apply { this.type = type; ratePlan = type.ratePlans[0]; room = type.rooms[0] })
        })
    }

    /** Opens [reservation]'s older details from the check-in list and taps Take payment: the intent it starts. */
    private fun takePayment(reservation: Store.Reservation): Intent {
        val details = OlderScreens.launch(ReservationDetailActivity::class.java,
            Intent().putExtra("key_reservation_id", reservation.id).putExtra("key_reservation_tab", "check-in")).get()
        OlderScreens.waitUntil { details.findViewById<TextView>(R.id.tv_customer_name)!!.text.isNotEmpty() }
        details.findViewById<View>(R.id.btn_take_payment)!!.performClick()
        return OlderScreens.nextStarted(details)
    }

    /** Issue 38: at night the card sheet reads: its cards on the wheel and its Done on the sheet. */
    @Test
    @Config(qualifiers = "night")
    fun atNightTheCardSheetReads() {
        val reservation = bookWithCard()
        val payment = OlderScreens.launch(ProcessPaymentActivity::class.java, takePayment(reservation)).get()
        OlderScreens.tap(payment.findViewById(R.id.id_layout_selection_card)!!)
        OlderScreens.waitUntil { true }
        DetailsScreen.find(payment.findViewById(R.id.bottom_sheet)!!, TextView::class.java).filter { it.text.isNotBlank() }
            .forEach { assertTrue(it.text.toString(), DetailsScreen.contrast(it) >= 3.0) }
    }

    @Test
    fun aNewCardIsChargedOnlyWhenItsNumberIsValid() {
        val reservation = bookWithCard()
        val type = stub.data().property("101").roomTypes[0]
        val toPayment = takePayment(reservation)
        assertEquals(ProcessPaymentActivity::class.java.name, toPayment.component?.className)

        val payment = OlderScreens.launch(ProcessPaymentActivity::class.java, toPayment).get()
        // The card on file opens the card sheet over a dim backdrop; its last entry is a new card; a tap on the dim closes it.
        val blur = payment.findViewById<View>(R.id.id_layout_blur)!!
        OlderScreens.tap(payment.findViewById(R.id.id_layout_selection_card)!!)
        assertEquals(View.VISIBLE, blur.visibility)
        val cards = payment.findViewById<ListView>(R.id.wheelview_extra)!!
        cards.performItemClick(null, cards.count - 1, 0)
        OlderScreens.waitUntil { true }
        OlderScreens.tap(blur)
        OlderScreens.waitUntil { blur.visibility == View.GONE }

        payment.findViewById<EditText>(R.id.et_card_number)!!.setText("1234 5678")
        payment.findViewById<EditText>(R.id.et_card_expiry)!!.setText("12/2030")
        payment.findViewById<EditText>(R.id.et_name_card)!!.setText("Ben Guest")
        payment.findViewById<EditText>(R.id.et_card_security_code)!!.setText("123")
        payment.findViewById<EditText>(R.id.et_amount_to_charge)!!.setText("100")
        // The recalculation that the new card started is answered first; a tap while it runs waits for it.
        OlderScreens.answered(payment.apiService)
        OlderScreens.tap(payment.findViewById(R.id.btn_take_payment)!!)
        val errors = listOf(R.id.id_tv_error_card_number, R.id.id_tv_error_expiry, R.id.id_tv_error_name_on_card,
            R.id.id_tv_error_security_code, R.id.id_tv_error_amount_to_charge, R.id.id_tv_error_email).map { payment.findViewById<TextView>(it)!! }
        assertEquals(listOf("Card number is invalid"), errors.filter { it.isShown }.map { it.text.toString() })
        OlderScreens.waitUntil { true }
        assertEquals(0, reservation.payments.size)

        payment.findViewById<EditText>(R.id.et_card_number)!!.setText("4111 1111 1111 1111")
        OlderScreens.tap(payment.findViewById(R.id.btn_take_payment)!!)
        OlderScreens.waitUntil { reservation.payments.size == 1 }
        // The amount to charge is the reservation's outstanding balance: two nights at the rate.
        assertEquals(type.ratePlans[0].nightly * 2, reservation.payments[0].amount, 0.001)
        assertEquals(true, reservation.payments[0].processed)
        // The result takes the form's place.
        OlderScreens.waitUntil { payment.findViewById<View>(R.id.id_tv_payment_status)!!.isShown }
        assertEquals("Payment successful", payment.findViewById<TextView>(R.id.id_tv_payment_status)!!.text.toString())
        assertEquals(false, payment.findViewById<View>(R.id.btn_take_payment)!!.isShown)
        OlderScreens.tap(payment.findViewById(R.id.id_layout_return_booking_detail)!!)
        // Waiting idles the looper, so ButterKnife's debounce lets the next test's taps through.
        OlderScreens.waitUntil { payment.isFinishing }
    }
}
