package app.reservation.json

import com.torvino.service.reservation.model.ReservationExtra
import xd.a_2

/**
 * A named subclass keeps List<ReservationExtra> in its supertype past erasure.
 */
class ReservationExtraListTypeToken : a_2<List<ReservationExtra>>()
