package app.storage

import cache.Result2
import cache.dataOrNull
import cache.toResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StoredValueFlow(
    @JvmField val upstream: Flow<Result2<String>>,
    @JvmField val store: KeyValueStore,
    @JvmField val valueClass: Class<*>
) : Flow<Result2<Any>> {

    /**
     * Collects the upstream flow, decodes the string content to the specified type, and emits a [Result2].
     *
     * @param collector The collector that receives the decoded values.
     */
    override suspend fun collect(collector: FlowCollector<Result2<Any>>) {
        // Each upstream emission produces exactly one downstream emission.
        upstream.collect(DecodingCollector<Result2<String>>(collector, store, valueClass))
    }

    class DecodingCollector<T>(
        @JvmField val collector: FlowCollector<Result2<Any>>,
        @JvmField val store: KeyValueStore,
        @JvmField val valueClass: Class<*>
    ) : FlowCollector<T> {
        /**
         * This method is called by the upstream flow to emit a stored string.
         *
         * @param value The string content to be decoded and emitted as a [Result2].
         */
        override suspend fun emit(value: T) {
            // A null string is passed on as a wrapped null. Otherwise it is decoded with the
            // store's serializer, matching how get decodes.
            val string: String? = (value as Result2<*>).dataOrNull() as String?
            // Decode the string to the specified class type
            collector.emit(
                (if (string != null) store.serializer.resolve(valueClass, string) else null).toResult()
            )
        }
    }
}
