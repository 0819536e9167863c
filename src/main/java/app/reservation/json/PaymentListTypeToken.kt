/*
 * Subclassing TypeToken keeps List<Payment> available at runtime for Gson.
 */
package app.reservation.json

import com.torvino.repository.reservation.model.Payment
import com.google.gson.reflect.TypeToken

class PaymentListTypeToken : TypeToken<List<Payment>>()
