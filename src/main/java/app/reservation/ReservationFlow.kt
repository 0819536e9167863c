/*
 * Unwraps Result2 responses into their DraftReservation payloads. Collecting this flow collects
 * the upstream through a wrapping collector, so the downstream can receive fewer items than the
 * upstream sends.
 */
package app.reservation

import app.draft2.DraftReservation
import cache.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import cache.dataOrNull

// Emits only the responses that carry a draft reservation.
internal class ReservationFlow(
    private val upstream: Flow<Result2<DraftReservation>>,
) : Flow<DraftReservation> {

    override suspend fun collect(collector: FlowCollector<DraftReservation>) =
        upstream.collect(ReservationCollector(collector))

    class ReservationCollector(
        private val downstream: FlowCollector<DraftReservation>,
    ) : FlowCollector<Result2<DraftReservation>> {

        override suspend fun emit(value: Result2<DraftReservation>) {
            // A null payload skips the emission entirely rather than sending a placeholder.
            value.dataOrNull()?.let {
                downstream.emit(it)
            }
        }
    }
}
