/*
 * Lets a QuickCreateParams collector take Result2 values by converting each one through
 * ResponseMapper before passing it on.
 */
package app.permission.sync

import app.quickcreate2.QuickCreateParams
import cache.Result2
import kotlinx.coroutines.flow.FlowCollector
import mapper.ResponseMapper

class MappedResultCollector(
    private val collector: FlowCollector<QuickCreateParams>,
) : FlowCollector<Result2> {
    override suspend fun emit(value: Result2) {
        collector.emit(ResponseMapper.map(value))
    }
}
