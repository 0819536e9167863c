/*
 * Tests the record, process and refund payment mutations against a fresh GraphQlBackend. JUnit
 * builds a new instance for each test method, so every test gets its own stub and its own
 * reservation ten to twelve days ahead. Tests read each payment through the paymentData fragment.
 * @After then closes the backend.
 */
package app.reservation4

import app.filter.CardType
import app.filter.CreditCardInput
import app.filter.PaymentMethod
import app.filter.ProcessPaymentDataInput
import app.filter.ProcessPaymentInput
import app.filter.RecordPaymentDataInput
import app.filter.RecordPaymentInput
import app.filter.RefundPaymentDataInput
import app.filter.RefundPaymentInput
import com.apollographql.apollo.api.Input
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class PaymentMutationsTest {
    private val backend = GraphQlBackend()
    /**
     * Property initializers run in order, so backend must be declared first. The reservation is
     * created while the test instance is being built, before any test method runs.
     */
    private val uuid = backend.createReservation(LocalDate.now().plusDays(10), LocalDate.now().plusDays(12)).uuid

    @After
    fun stop() = backend.close()

    /**
     * Records a cash payment with a note on the reservation. The !! calls make a missing data or
     * payload fail the test at this point.
     */
    private fun recordCash(amount: Double) = backend.mutate(LhRecordPaymentMutation(RecordPaymentInput("app", "prop-101", uuid,
        RecordPaymentDataInput(amount, PaymentMethod.CASH, note = Input.optional("At the desk")))))
        .data!!.lhRecordPayment!!

    @Test
    fun recordedPaymentIsReadThroughThePaymentDataFragment() {
        val recorded = recordCash(100.0)

        assertEquals(uuid, recorded.reservationUuid)
        val payment = recorded.payment.fragments.paymentData
        assertEquals(PaymentMethod.CASH, payment.paymentMethod)
        assertEquals(100.0, payment.totalAmount, 0.0)
        assertEquals("At the desk", payment.note)
    }

    @Test
    fun processedCardPaymentCarriesItsSurcharge() {
        val card = CreditCardInput(CardType.VISA, "4111 1111 1111 1111", "Ada Guest", "12", "2030", "123")
        // A 2% surcharge on 50.0 gives 1.0, so the total read back is 51.0.
        val data = ProcessPaymentDataInput(50.0, CardType.VISA, creditCardSurchargePercentage = Input.optional(2.0),
            creditCard = Input.optional(card))

        val payment = backend.mutate(ProcessPaymentMutation(ProcessPaymentInput("app", "prop-101", uuid, data)))
            .data!!.lhProcessPayment!!.payment.fragments.paymentData

        assertEquals(PaymentMethod.CARD, payment.paymentMethod)
        assertEquals(CardType.VISA, payment.cardType)
        // The surcharge is reported on its own and is also included in totalAmount, as the next
        // assertion checks.
        assertEquals(1.0, payment.creditCardSurchargeAmount, 0.0)
        assertEquals(51.0, payment.totalAmount, 0.0)
    }

    @Test
    fun refundIsReadBackAgainstItsPayment() {
        // A refund needs an existing payment, so a 100.0 cash payment is recorded first and its
        // uuid is used.
        val paymentUuid = recordCash(100.0).payment.fragments.paymentData.uuid
        // This is a partial refund: 40.0 taken back from the 100.0 payment, in cash, with a note.
        val data = RefundPaymentDataInput(paymentUuid, 40.0, PaymentMethod.CASH, Input.absent(), Input.absent(),
            Input.optional("Late check-in"), Input.absent(), Input.absent(), Input.absent())

        val refund = backend.mutate(LhRefundPaymentMutation(RefundPaymentInput("app", "prop-101", uuid, data)))
            .data!!.lhRefundPayment!!.refund

        // The refund is linked back to the payment it was made against.
        assertEquals(paymentUuid, refund.paymentUuid)
        assertEquals(40.0, refund.amount, 0.0)
        assertEquals(PaymentMethod.CASH, refund.refundMethod)
        assertEquals("Late check-in", refund.note)
    }
}
