package app.network

import app.result.Result2

/**
 * Told the outcome of a call, whatever it was.
 */
fun interface ResultCallback {
    fun onResult(result: Result2<Any>)
}
