/*
 * Subclassing TypeToken keeps List<ReservationExtra> available at runtime for Gson.
 */
package app.reservation.json

import com.torvino.service.reservation.model.ReservationExtra
import com.google.gson.reflect.TypeToken

class ReservationExtraListTypeToken : TypeToken<List<ReservationExtra>>()
