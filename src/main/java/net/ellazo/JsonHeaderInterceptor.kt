/*
 * Forces JSON content-negotiation headers onto every request before passing it down the chain.
 */
package net.ellazo

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * This interceptor will add content-type and accept headers to all requests
 *
 */
class JsonHeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // header() replaces any existing value, so a Content-Type or Accept header set by the
        // caller is overwritten.
        val authenticatedRequest = originalRequest.newBuilder()
            .header("Content-Type", "application/json")
            .header("Accept", "application/json, text/plain, */*")
            .build()

        return chain.proceed(authenticatedRequest)
    }
}
