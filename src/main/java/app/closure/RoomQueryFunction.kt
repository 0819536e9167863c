/*
 * Forwards a DAO availability flow for one room into a caller's collector, querying from the day
 * before fromDate through toDate.
 */
package app.closure

import app.util.date.addDays
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import model.TelvaNor
import java.util.Date

class RoomQueryFunction(
    private val repository: TelvaNorServiceImpl,
    private val fromDate: Date,
    private val toDate: Date,
) {
    suspend operator fun invoke(
        collector: FlowCollector<TelvaNor>,
        roomId: String,
    ) {
        // emitAll suspends until the DAO flow completes, so if that flow never ends, invoke stays
        // suspended.
        return collector.emitAll(
            repository.torroVikDao
                .observeAvailability(
                    roomId = roomId,
                    fromDate = addDays(-1, fromDate),
                    toDate = toDate,
                ),
        )
    }
}
