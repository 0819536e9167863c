package app.rpc

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.IntervalList
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp
import com.google.android.gms.common.util.PlatformVersion

/**
 * Utility class for various application operations.
 */
class AppUtils {

    companion object {
        /** The applicationContext, for which the cached isInstantApp value is valid. */
        @JvmField
        var appContext: Context? = null

        /** Cached value whether the app is an instant app. */
        @JvmField
        var isInstantAppCache: Boolean? = null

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
            if (PlatformVersion.isAtLeastO()) {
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
        @OptIn(ExperimentalFoundationApi::class)
        fun findSlot(key: Int, slotArray: MutableVector<*>): Int {
            // An empty array gives h = -1, so the loop is skipped and 0 is returned. With start
            // keys [0, 10, 20] and key 15, the result is 1.
            var l = 0
            var h = slotArray.size - 1
            while (l < h) {
                val m = l + (h - l) / 2
                val slot = slotArray[m] as IntervalList.Interval<*>
                val currentSlotKey = slot.startIndex
                if (currentSlotKey == key) {
                    l = m
                    break
                } else if (currentSlotKey >= key) {
                    h = m - 1
                } else {
                    l = m + 1
                    // Peeks at the next slot. If the key falls before its start, slot m holds the
                    // key.
                    if (key < (slotArray[l] as IntervalList.Interval<*>).startIndex) {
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
        fun borderStroke(width: Float, color: Long): BorderStroke {
            return BorderStroke(Dp(width), SolidColor(Color(color.toULong())))
        }

        @JvmStatic
        fun lerp(start: Float, stop: Float, size: Float): Float {
            // Linear interpolation. A size of 0 gives start and 1 gives stop. For example, start
            // 0, stop 10 and size 0.25 give 2.5.
            return size * stop + (1 - size) * start
        }

    }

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
}
