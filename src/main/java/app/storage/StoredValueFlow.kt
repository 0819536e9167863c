package app.storage

import bm.d_2
import bm.e_2
import cache.ValueHolder
import mapping.ResponseMapper

class StoredValueFlow(
    @JvmField val upstream: d_2<ValueHolder<String>>,
    @JvmField val store: KeyValueStore,
    @JvmField val valueClass: Class<*>
) : d_2<ValueHolder<Any>> {

    /**
     * Collects the upstream flow, decodes the string content to the specified type, and emits a [ValueHolder].
     *
     * @param collector The collector that receives the decoded values.
     */
    override suspend fun collect(collector: e_2<ValueHolder<Any>>) {
        // Each upstream emission produces exactly one downstream emission.
        upstream.collect(DecodingCollector<ValueHolder<String>>(collector, store, valueClass))
    }

    class DecodingCollector<T>(
        @JvmField val collector: e_2<ValueHolder<Any>>,
        @JvmField val store: KeyValueStore,
        @JvmField val valueClass: Class<*>
    ) : e_2<T> {
        /**
         * This method is called by the upstream flow to emit a stored string.
         *
         * @param value The string content to be decoded and emitted as a [ValueHolder].
         */
        override suspend fun emit(value: T) {
            // A null string is passed on as a wrapped null. Otherwise it is decoded with the
            // store's serializer, matching how get decodes.
            val string: String? = ResponseMapper.unwrap(value as ValueHolder<*>) as String?
            // Decode the string to the specified class type
            collector.emit(
                ResponseMapper.wrap(if (string != null) store.serializer.resolve(valueClass, string) else null)
            )
        }
    }
}
