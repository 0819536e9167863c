/*
 * Unwraps successful reservation calculations into their first room type and passes it to a
 * wrapped collector; failures and results without room types emit nothing.
 */
package app.reservation.rate

import app.result.Result2
import kotlinx.coroutines.flow.FlowCollector as e_2
import com.torvino.repository.reservation.model.ReservationCalculation
import com.torvino.repository.reservation.model.ReservationCalculationRoomType

class EmitAdapter(
    private val upstream: e_2<ReservationCalculationRoomType>
) : e_2<Result2<ReservationCalculation>> {

    /**
     * A null or empty room type list is skipped too.
     */
    override suspend fun emit(value: Result2<ReservationCalculation>) {
        (value as? Result2.Success)?.value?.reservationRoomTypes?.firstOrNull()?.let { upstream.emit(it) }
    }
}
