package app.reservation.status

import cache.Result2
import kotlinx.coroutines.flow.FlowCollector
import mapper.mapNotNull

// Forwards only the results that carry a value downstream.
class NonNullCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<Result2<T>> {
    override suspend fun emit(value: Result2<T>) {
        // A result that maps to null is dropped and nothing is emitted for it.
        value.mapNotNull()?.let { downstream.emit(it) }
    }
}
