package net.ellazo

import http.Interceptor
import http.RawResponse
import http.Request
import httpchain.RealChain
import java.io.IOException

/**
 * This interceptor will add content-type and accept headers to all requests
 *
 */
class JsonHeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): RawResponse {
        val originalRequest = (chain as RealChain).request
        // Despite the variable name, no auth is added here; only the two JSON headers are set.
        val authenticatedRequest = Request.Builder(originalRequest)
            .header("Content-Type", "application/json")
            .header("Accept", "application/json, text/plain, */*")
            .build()

        return chain.proceed(authenticatedRequest)
    }
}
