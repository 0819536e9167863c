package com.torvino.littlehotelier.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.torvino.littlehotelier.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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

    @Test
    fun aNewCardIsChargedOnlyWhenItsNumberIsValid() {
        val property = stub.data().property("101")
        val type = property.roomTypes[0]
        val reservation = stub.data().create(property, Store.Reservation().apply {
            checkIn = stub.data().today()
            checkOut = checkIn.plusDays(2)
            firstName = "Ben"
            lastName = "Guest"
            rooms.add(Store.ReservationRoom().apply { this.type = type; ratePlan = type.ratePlans[0]; room = type.rooms[0] })
        })
        val details = OlderScreens.launch(ReservationDetailActivity::class.java,
            Intent().putExtra("key_reservation_id", reservation.id).putExtra("key_reservation_tab", "check-in")).get()
        OlderScreens.waitUntil { details.findViewById<TextView>(R.id.tv_customer_name)!!.text.isNotEmpty() }
        details.findViewById<View>(R.id.btn_take_payment)!!.performClick()
        val toPayment = OlderScreens.nextStarted(details)
        assertEquals(ProcessPaymentActivity::class.java.name, toPayment.component?.className)

        val payment = OlderScreens.launch(ProcessPaymentActivity::class.java, toPayment).get()
        payment.findViewById<EditText>(R.id.et_card_number)!!.setText("1234 5678")
        payment.findViewById<EditText>(R.id.et_card_expiry)!!.setText("12/2030")
        payment.findViewById<EditText>(R.id.et_name_card)!!.setText("Ben Guest")
        payment.findViewById<EditText>(R.id.et_card_security_code)!!.setText("123")
        payment.findViewById<EditText>(R.id.et_amount_to_charge)!!.setText("100")
        payment.findViewById<View>(R.id.btn_take_payment)!!.performClick()
        assertEquals(View.VISIBLE, payment.findViewById<View>(R.id.id_tv_error_card_number)!!.visibility)
        OlderScreens.waitUntil { true }
        assertEquals(0, reservation.payments.size)

        payment.findViewById<EditText>(R.id.et_card_number)!!.setText("4111 1111 1111 1111")
        payment.findViewById<View>(R.id.btn_take_payment)!!.performClick()
        OlderScreens.waitUntil { reservation.payments.size == 1 }
        // The amount to charge is the reservation's outstanding balance: two nights at the rate.
        assertEquals(type.ratePlans[0].nightly * 2, reservation.payments[0].amount, 0.001)
        assertEquals(true, reservation.payments[0].processed)
    }
}
