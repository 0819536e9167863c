/*
 * Holds two shared instances, two named marker values and two mutable static slots, and implements
 * both interfaces: a() returns wall-clock milliseconds and zza() delegates through ea_2.w.
 * withContextOrDefault looks up t1_2.a_2.v in the caller's coroutine context to decide how the
 * block runs.
 */
package app.coroutines

import androidx.compose.ui.platform.t1_2
import app.util.awaitFrame
import app.core.ea_2
import dm.c0_2
import app.util.e1_2
import app.util.g1_2
import s9.c_2
import t.e0_2
import kotlin.coroutines.coroutineContext

class CoroutineSignals : e1_2, c_2 {

    companion object {
        @JvmField
        val alternateInstance = CoroutineSignals()
        @JvmField
        val defaultInstance = CoroutineSignals()

        @JvmField
        val conditionFalse = c0_2("CONDITION_FALSE")
        @JvmField
        val listEmpty = c0_2("LIST_EMPTY")

        @JvmField
        var current: CoroutineSignals? = null
        @JvmField
        var store: d1.c_2? = null

        // Runs through the policy in the coroutine context if one is present, otherwise waits directly.
        @JvmStatic
        suspend fun withContextOrDefault(block: Function1<*, *>): Any? {
            // Without that element the Elvis returns early, handing the block to awaitFrame and
            // returning its result unchanged.
            val policy = coroutineContext[t1_2.a_2.v] ?: return awaitFrame(block)
            e0_2(block, null)
            return policy.a0()
        }
    }

    override fun zza(): Any? {
        val list: List<*> = g1_2.a
        return ea_2.w.zza().zza()
    }

    override fun a(): Long = System.currentTimeMillis()
}
