package app.reservation.status

import kotlinx.coroutines.flow.FlowCollector

// Forwards only the values that are present downstream.
class NonNullCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        // A missing value is dropped and nothing is emitted for it.
        value?.let { downstream.emit(it) }
    }
}
