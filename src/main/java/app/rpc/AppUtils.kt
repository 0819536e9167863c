package app.rpc

import android.content.Context
import android.os.Bundle
import android.util.Log
import java.io.IOException
import u.r_2
import u0.b_2
import u0.i_2
import x.h_2
import x.k_2
import z0.u0_2

/**
 * Utility class for various application operations.
 */
class AppUtils : fa.e1_2<Any?>, ha.a_2<Any?, Any?>, k_2 {

    companion object {
        /** The applicationContext, for which the cached isInstantApp value is valid. */
        @JvmField
        var appContext: Context? = null

        /** Cached value whether the app is an instant app. */
        @JvmField
        var isInstantAppCache: Boolean? = null

        @JvmField
        var delegate: rb.a_2? = null

        @JvmField
        var stringValues: Array<String>? = null

        @JvmField
        val instance: AppUtils = AppUtils()

        @JvmField
        val secondInstance: AppUtils = AppUtils()

        @JvmField
        val thirdInstance: AppUtils = AppUtils()

        /**
         * Detect whether the app is running as an instant app.
         * @return Whether the app is an instant app.
         */
        @JvmStatic
        @Synchronized
        fun isInstantApp(context: Context): Boolean {
            val applicationContext = context.applicationContext
            val cachedContext = appContext
            val cachedValue = isInstantAppCache
            // The cached value is reused only for the same application context that produced it.
            // Any other context recomputes it.
            if (cachedContext != null && cachedValue != null && cachedContext === applicationContext) {
                return cachedValue
            }
            // Cleared first so that an exception below leaves no value behind. The next call then
            // recomputes.
            isInstantAppCache = null
            // When this check passes, the platform flag is used. Otherwise the app counts as
            // instant only if the runtime class can be loaded.
            if (s9.f_2.a()) {
                isInstantAppCache = applicationContext.packageManager.isInstantApp
            } else {
                try {
                    context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    isInstantAppCache = true
                } catch (e: ClassNotFoundException) {
                    isInstantAppCache = false
                }
            }
            // Stored only after the value is set, so the context and value always match for the
            // next call.
            appContext = applicationContext
            return isInstantAppCache!!
        }

        /**
         * Binary search over the slots' start keys.
         * Returns the index of the slot whose start key equals the key, or of the slot
         * whose start key is below the key while the next slot's start key is above it.
         */
        @JvmStatic
        fun findSlot(key: Int, slotArray: k0.e_2<*>): Int {
            // An empty array gives h = -1, so the loop is skipped and 0 is returned. With start
            // keys [0, 10, 20] and key 15, the result is 1.
            var l = 0
            var h = slotArray.x - 1
            while (l < h) {
                val m = l + (h - l) / 2
                val slot = slotArray.v[m] as z.e_2.a_2<*>
                val currentSlotKey = slot.a
                if (currentSlotKey == key) {
                    l = m
                    break
                } else if (currentSlotKey >= key) {
                    h = m - 1
                } else {
                    l = m + 1
                    // Peeks at the next slot. If the key falls before its start, slot m holds the
                    // key.
                    if (key < (slotArray.v[l] as z.e_2.a_2<*>).a) {
                        l = m
                        break
                    }
                }
            }
            return l
        }

        /**
         * Checks whether the parallelism level is positive, throws an IllegalArgumentException otherwise.
         */
        @JvmStatic
        fun checkParallelism(parallelism: Int) {
            // Zero and negative levels are rejected.
            if (parallelism < 1) {
                throw IllegalArgumentException("Expected positive parallelism level, but got $parallelism".toString())
            }
        }

        @JvmStatic
        fun borderStroke(width: Float, color: Long): r_2 {
            return r_2(width, u0_2(color))
        }

        @JvmStatic
        fun lerp(start: Float, stop: Float, size: Float): Float {
            // Linear interpolation. A size of 0 gives start and 1 gives stop. For example, start
            // 0, stop 10 and size 0.25 give 2.5.
            return size * stop + (1 - size) * start
        }

    }

    override fun c(modifier: i_2, alignment: b_2): i_2 =
        modifier.g0(h_2(alignment))

    fun logError(e: Throwable?, s: String, vararg a: Any?) {
        // 6 and 3 match the Android Log.ERROR and Log.DEBUG levels.
        log(6, e, s, *a)
    }

    /**
     * Log entry sink used by `logError` and `logDebug`; it currently discards the entry.
     */
    fun log(level: Int, e: Throwable?, s: String, vararg a: Any?) {
    }

    fun logDebug(s: String, vararg a: Any?) {
        log(3, null, s, *a)
    }

    @Throws(IOException::class)
    override fun e(rpcResponse: ha.g_2<Any?>): Any? {
        // A successful response returns its result as a Bundle. A failed one always throws.
        return if (rpcResponse.n()) rpcResponse.j() as Bundle?
        else {
            if (Log.isLoggable("Rpc", 3)) {
                Log.d("Rpc", "Error making request: ${rpcResponse.i()}")
            }
            // The response's exception becomes the cause, so callers can inspect the underlying
            // failure.
            throw IOException("SERVICE_NOT_AVAILABLE", rpcResponse.i())
        }
    }

    override fun zza(): Any? {
        return ba.ea_2.w.zza().v()
    }
}
