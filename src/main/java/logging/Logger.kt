package logging

import android.util.Log

/**
 * The app's log: debug lines and errors go to logcat under one tag.
 */
object Logger {
    private const val TAG = "LittleHotelier"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun d(message: String) = log(message)

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun e(message: String) = error(message)

    @JvmStatic
    fun logError(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }
}
