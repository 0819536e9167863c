/*
 * Groups unrelated static helpers behind one class that also implements e1_2, whose zza narrows a
 * Long read from ea_2.w to an Int. The serialization helpers share one path: getWriteMode calls
 * resolveDescriptor to unwrap a map key's descriptor before picking a mode. createStaticLayout
 * packs its arguments into one t_2 for the shared LAYOUT_FACTORY. getLifecycleScope lazily
 * publishes one scope per lifecycle through an atomic reference, so concurrent callers get the
 * same instance.
 */
package app.common

import app.session.p_2
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristic
import android.text.TextUtils
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.b0_2
import androidx.lifecycle.f0_2
import androidx.lifecycle.w_2
import app.core.ea_2
import d2.d_2
import app.auth.m_2
import em.g_2
import app.util.e1_2
import im.e_2
import im.i_2
import im.j_2
import j0.h_2
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import mm.q_2
import r0.f_2
import r0.k_2
import w1.n_2
import w1.t_2
import yl.u_2

class CommonUtils() : e1_2 {

    /**
     * The variant argument is ignored, so both constructors yield the same object.
     */
    constructor(variant: Int) : this()

    override fun zza(): Any {
        val maxResultSize: Long = ea_2.w.zza().s()
        // toInt keeps only the low 32 bits, so 4294967301 (2^32 + 5) becomes 5.
        return maxResultSize.toInt()
    }

    companion object {
        @JvmField
        var primaryInstance: CommonUtils? = null

        @JvmField
        var secondaryInstance: CommonUtils? = null

        @JvmField
        val DEFAULT_INSTANCE: CommonUtils = CommonUtils()

        @JvmField
        val RESERVED_EVENT_NAMES = arrayOf(
            "firebase_last_notification",
            "first_open_time",
            "first_visit_time",
            "last_deep_link_referrer",
            "user_id",
            "last_advertising_id_reset",
            "first_open_after_install",
            "lifetime_user_engagement",
            "session_user_engagement",
            "non_personalized_ads",
            "ga_session_number",
            "ga_session_id",
            "last_gclid",
            "session_number",
            "session_id"
        )

        @JvmField
        val RESERVED_PARAM_PREFIXES = arrayOf(
            "_ln",
            "_fot",
            "_fvt",
            "_ldl",
            "_id",
            "_lair",
            "_fi",
            "_lte",
            "_se",
            "_npa",
            "_sno",
            "_sid",
            "_lgclid",
            "_sno",
            "_sid"
        )

        @JvmField
        val LAYOUT_FACTORY: n_2 = n_2()

        @JvmStatic
        fun resolveDescriptor(descriptor: e_2, module: g_2): e_2 {
            var descriptor = descriptor
            // For this kind, the class's serializer is looked up in module with no type arguments;
            // if either lookup yields null, the descriptor is returned unchanged.
            if (descriptor.kind == i_2.a_2.a) {
                val serializableClass: KClass<*>? = p_2.h(descriptor)
                var contextual: e_2? = null
                if (serializableClass != null) {
                    val serializer: hm.b_2<*>? = module.g(serializableClass, emptyList())
                    if (serializer != null) {
                        contextual = serializer.descriptor
                    }
                }
                if (contextual != null) {
                    // Recursion continues until a descriptor matches neither case, so chained
                    // contextual and inline wrappers all unwrap.
                    descriptor = resolveDescriptor(contextual, module)
                }
            } else if (descriptor.isInline) {
                // An inline descriptor is replaced by its first element's descriptor.
                descriptor = resolveDescriptor(descriptor.h(0), module)
            }
            return descriptor
        }

        @JvmStatic
        fun createStaticLayout(
            text: CharSequence,
            start: Int,
            end: Int,
            paint: d_2,
            width: Int,
            textDir: TextDirectionHeuristic,
            alignment: Layout.Alignment,
            maxLines: Int,
            truncateAt: TextUtils.TruncateAt?,
            ellipsizedWidth: Int,
            lineSpacingMultiplier: Float,
            lineSpacingExtra: Float,
            justificationMode: Int,
            includePadding: Boolean,
            useFallbackLineSpacing: Boolean,
            breakStrategy: Int,
            lineBreakStyle: Int,
            lineBreakWordStyle: Int,
            hyphenationFrequency: Int,
            leftIndents: IntArray?,
            rightIndents: IntArray?
        ): StaticLayout {
            // The arguments must stay in this order, matching t_2's parameters.
            return LAYOUT_FACTORY.a(
                t_2(
                    text,
                    start,
                    end,
                    paint,
                    width,
                    textDir,
                    alignment,
                    maxLines,
                    truncateAt,
                    ellipsizedWidth,
                    lineSpacingMultiplier,
                    lineSpacingExtra,
                    justificationMode,
                    includePadding,
                    useFallbackLineSpacing,
                    breakStrategy,
                    lineBreakStyle,
                    lineBreakWordStyle,
                    hyphenationFrequency,
                    leftIndents,
                    rightIndents
                )
            )
        }

        @JvmStatic
        fun <T : Any> findPolymorphicSerializer(
            serializer: km.b_2<T>, encoder: jm.e_2,
            value: T
        ): hm.g_2<T> {
            val found: hm.g_2<T>? = encoder.a().i(serializer.a(), value)
            // The subclass name falls back to toString when simpleName is null, as for anonymous
            // classes.
            if (found == null) {
                val subClass: KClass<out T> = value::class
                val baseClass = serializer.a()
                // does not return
                km.c_2.a(subClass.simpleName ?: subClass.toString(), baseClass)
            }
            // The !! relies on the call above never returning.
            return found!!
        }

        @JvmStatic
        fun getLifecycleScope(lifecycleOwner: f0_2): LifecycleCoroutineScopeImpl {
            val lifecycle: w_2 = lifecycleOwner.lifecycle
            var scope: LifecycleCoroutineScopeImpl
            var visit: Boolean
            do {
                val current = lifecycle.a_5.get() as LifecycleCoroutineScopeImpl?
                if (current != null) {
                    // Fast path: a scope already stored in the lifecycle's atomic reference is
                    // reused.
                    return current
                }
                visit = true
                val context: CoroutineContext = m_2.a() + dm.t_2.a.N0()
                scope = LifecycleCoroutineScopeImpl(lifecycle, context)
                val reference: AtomicReference<Any> = lifecycle.a_5
                // The inner loop retries only while the slot is still null; if another thread
                // published first, visit becomes false and the outer loop returns that scope.
                while (!reference.compareAndSet(null, scope)) {
                    if (reference.get() != null) {
                        visit = false
                        break
                    }
                }
            } while (!visit)
            // Only the thread whose compareAndSet succeeded reaches this launch, so b0_2 starts
            // once per lifecycle.
            yl.g_2.b(
                scope,
                dm.t_2.a.N0(),
                null,
                b0_2(
                    scope,
                    null
                ),
                2
            )
            return scope
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> toResult(o: Any?): Result<T> {
            // Anything that is not u_2 is cast unchecked, so a wrong type fails later at use; null
            // becomes success(null).
            return if (o is u_2) Result.failure(o.a) else Result.success(o as T)
        }

        @JvmStatic
        fun rememberCachedState(composer: h_2): f_2 {
            // This group must be closed by composer.F before returning.
            composer.e(15454635)
            val restorationDispatcher: f_2 = d2.e_2.c(arrayOfNulls<Any>(0), f_2.d, r0.h_2.v, composer, 4) as f_2
            // c is reassigned on every call, so it follows the current composer.w(k_2.a_5) value.
            restorationDispatcher.c = composer.w(k_2.a_5) as r0.i_2?
            composer.F()
            return restorationDispatcher
        }

        @JvmStatic
        fun getWriteMode(json: lm.a_2, desc: e_2): q_2 {
            val kind: i_2 = desc.kind
            val mode: q_2
            // Kinds are checked in order: im.c_2 gives POLY_OBJ, j_2.b_2.a gives LIST, and any
            // kind not matched falls through to OBJ.
            mode = if (kind is im.c_2) {
                q_2.POLY_OBJ
            } else if (kind == j_2.b_2.a) {
                q_2.LIST
            } else if (kind == j_2.c_2.a) {
                // The key descriptor is unwrapped first, so a contextual or inline key is judged
                // by its underlying kind.
                val keyDescriptor = resolveDescriptor(desc.h(0), json.b)
                val innerKind: i_2 = keyDescriptor.kind
                if (innerKind is im.d_2 || innerKind == i_2.b_2.a) {
                    q_2.MAP
                } else if (!json.a.d) {
                    throw rb.a_2.c(keyDescriptor)
                } else {
                    q_2.LIST
                }
            } else {
                q_2.OBJ
            }
            return mode
        }

        /** Packs the flag into the low 32 bits and the float's bits into the high 32 bits. */
        @JvmStatic
        fun packBoolAndFloat(flag: Boolean, value: Float): Long {
            // Example: true with 1.0f gives 0x3F800000_00000001. Sign extension from toLong is
            // shifted out, so negative floats stay in the high half.
            return (if (flag) 1L else 0L) and 0xffffffffL or (java.lang.Float.floatToIntBits(value)
                .toLong() shl 32)
        }
    }
}
