package app.payment.data

import app.result.Result2
import com.torvino.repository.payments.model.PaymentData
import com.torvino.repository.refunds.model.RefundData
import payment3.DraftPayment
import payment3.DraftRefund

/**
 * Takes or records a payment, or refunds one, for a reservation.
 */
interface PaymentSync {
    suspend fun fetchPayment(draft: DraftPayment): Result2<PaymentData>

    suspend fun fetchRefund(draft: DraftRefund): Result2<RefundData>
}
