/*
 * Wraps a Flow of reservations as a Flow of Resource values, passing each reservation through
 * toResource before the downstream collector receives it.
 */
package app.reservation3

import app.reservation.model.Reservation
import cache.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mapper.toResource

class DraftFlowMapper(
    private val upstream: Flow<Reservation>
) : Flow<Resource<Reservation>> {
    override suspend fun collect(collector: FlowCollector<Resource<Reservation>>) {
        // Each collect call starts its own collection of the upstream flow, and nothing runs
        // before collect is called.
        upstream.collect(MappingCollector(collector))
    }

    class MappingCollector(
        private val downstream: FlowCollector<Resource<Reservation>>
    ) : FlowCollector<Reservation> {
        override suspend fun emit(value: Reservation) {
            downstream.emit(
                value.toResource()
            )
        }
    }
}
