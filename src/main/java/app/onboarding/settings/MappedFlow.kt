/*
 * Adapts an untyped upstream Flow<Any> into a flow of notification settings results by casting
 * each value as it is forwarded.
 */
package app.onboarding.settings

import cache.Result2
import com.torvino.repository.settings.model.NotificationSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlow(
    private val upstream: Flow<Any>
) : Flow<Result2<out NotificationSettings>> {
    override suspend fun collect(collector: FlowCollector<Result2<out NotificationSettings>>) {
        // Each collect starts a new upstream collection and forwards values one at a time, in
        // order.
        upstream.collect(UnwrapCollector<Any>(collector))
    }

    // Forwards each upstream value as a cached notification settings result.
    private class UnwrapCollector<T>(private val collector: FlowCollector<Result2<out NotificationSettings>>) : FlowCollector<Any> {
        @Suppress("UNCHECKED_CAST")
        override suspend fun emit(value: Any) {
            // At runtime the cast checks only that the value is a Result2, because its type
            // argument is erased.
            collector.emit(value as Result2<NotificationSettings>)
        }
    }
}
