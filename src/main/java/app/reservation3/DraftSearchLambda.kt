/*
 * Suspend function object that, given a string, forwards everything the reservations DAO observes
 * for that string and the fixed start and end dates to the collector.
 */
package app.reservation3

import java.util.Date
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class DraftSearchLambda(
    private val repository: ReservationServiceImpl,
    private val start: Date,
    private val end: Date
) : suspend (FlowCollector<Result<List<AvailabilityResponse>>>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<List<AvailabilityResponse>>>, data: String) {
        // emitAll suspends until the DAO flow completes.
        collector.emitAll(repository.reservationsDao.observeAvailability(data, start, end))
    }
}
