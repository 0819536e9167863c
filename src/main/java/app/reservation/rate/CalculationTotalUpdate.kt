/*
 * Maps rates data to a copy whose ratePrice is the given calculation's reservation total, leaving
 * every other field unchanged.
 */
package app.reservation.rate

import com.torvino.repository.reservation.model.ReservationCalculationRoomType

class CalculationTotalUpdate(private val calculation: ReservationCalculationRoomType) :
    (ReservationRatesData) -> ReservationRatesData {
    override fun invoke(ratesData: ReservationRatesData): ReservationRatesData {
        return ratesData.copy(ratePrice = calculation.reservationTotal)
    }
}
