/*
 * Answers lookups from four maps fixed at construction: contextual providers by class, per-base
 * concrete classes, per-base names and per-base fallback functions. g, i and h return null when
 * nothing matches, and f replays entries into a collector.
 */
package serialization.module

import kotlin.jvm.JvmField
import kotlin.jvm.javaObjectType
import kotlin.reflect.KClass
import mm.m_2

internal class SerialModuleImpl(
    private val class2ContextualFactory: Map<KClass<*>, ContextualProvider>,
    @JvmField val polyBaseSerializers: Map<KClass<*>, Map<KClass<*>, hm.b_2<*>>>,
    private val polyBaseNamedSerializers: Map<KClass<*>, Map<String, hm.b_2<*>>>,
    private val polyBaseDefaultProviders: Map<KClass<*>, (String?) -> hm.a_2<*>?>
) : em.g_2() {

    override fun <T : Any> g(kClass: KClass<T>, typeArgumentsSerializers: List<hm.b_2<*>>): hm.b_2<T>? {
        // A missing class gives null, a provider may itself return null or throw, and as? turns a
        // non-matching result into null.
        @Suppress("UNCHECKED_CAST")
        return class2ContextualFactory[kClass]?.createSerializer(typeArgumentsSerializers) as? hm.b_2<T>
    }

    override fun <T : Any> i(baseClass: KClass<T>, value: T): hm.b_2<T>? {
        // javaObjectType lets a primitive class such as Int::class match boxed values.
        if (!baseClass.javaObjectType.isInstance(value)) return null
        val serializers = polyBaseSerializers[baseClass]
        val concreteClass = value::class
        // Matching uses the exact runtime class, so a subclass of a registered class finds
        // nothing.
        val serializer = serializers?.get(concreteClass)
        @Suppress("UNCHECKED_CAST")
        return if (serializer is hm.g_2<*>) serializer as hm.b_2<T> else null
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> h(className: String?, baseClass: KClass<out T>): hm.a_2<T>? {
        // A name registered under the base wins, and only when it is absent is the base's fallback
        // called with the same name.
        val registered = polyBaseNamedSerializers[baseClass]?.get(className) as? hm.b_2<T>
        if (registered != null) return registered
        return (polyBaseDefaultProviders[baseClass] as? (String?) -> hm.a_2<T>?)?.invoke(className)
    }

    override fun f(collector: m_2) {
        for ((k, v) in class2ContextualFactory) {
            // Providers of any other ContextualProvider type are not passed to the collector.
            when (v) {
                is ContextualProvider.NullContextualProvider -> collector.a(k)
                is ContextualProvider.ThrowingContextualProvider -> collector.b(k, null)
            }
        }
        for ((baseClass, subclasses) in polyBaseSerializers) {
            for ((actualClass, serial) in subclasses)
                collector.c(baseClass, actualClass, serial)
        }
        for ((baseClass, defaultProvider) in polyBaseDefaultProviders) {
            collector.d(baseClass, defaultProvider)
        }
    }

}
