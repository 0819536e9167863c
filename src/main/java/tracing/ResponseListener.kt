package tracing

import app.result.Result2

/**
 * A running trace of one network call: it takes the call's outcome and a short response note.
 */
interface ResponseListener {
    fun onNetworkResponse(networkResponse: Result2<*>)

    fun setResponseAttribute(value: String)
}
