/*
 * Adapts an upstream of Result2 values into a flow of strings. Collecting it collects the upstream
 * through a PropertyIdCollector that wraps the downstream collector, so each upstream value
 * produces exactly one downstream emission.
 */
package app.property

import bm.i0_2
import cache.Result2
import com.torvino.repository.property.model.Property
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import response.ResponseMapper

// Emits the id of each received property, or an empty string when there is none.
internal class PropertyIdFlow(
    private val upstream: i0_2<Result2>,
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) =
        upstream.collect(PropertyIdCollector(collector))

    class PropertyIdCollector(
        private val downstream: FlowCollector<String>,
    ) : FlowCollector<Result2> {

        override suspend fun emit(value: Result2) {
            // The data is cast to Property?, so a null result passes through and becomes "" below.
            val property = ResponseMapper.dataOrNull(value) as Property?
            downstream.emit(property?.id ?: "")
        }
    }
}
