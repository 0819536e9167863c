/*
 * Adapts a collector of auth data to accept stored auth entries, mapping each through
 * ResponseMapper and forwarding only non-null results downstream.
 */
package app.debug

import app.remote.AuthData
import kotlinx.coroutines.flow.FlowCollector
import mapping.ResponseMapper
import storage.AuthEntry

class MappingCollector(
    private val downstream: FlowCollector<AuthData>
) : FlowCollector<AuthEntry> {

    override suspend fun emit(value: AuthEntry) {
        val mapped = ResponseMapper.map(value)

        // Entries that cannot be mapped are skipped
        if (mapped != null) {
            downstream.emit(mapped)
        }
    }
}
