package app.reservation.json

import com.torvino.repository.reservation.model.Payment
import xd.a_2

/**
 * A named subclass keeps List<Payment> in its supertype past erasure.
 */
class PaymentListTypeToken : a_2<List<Payment>>()
