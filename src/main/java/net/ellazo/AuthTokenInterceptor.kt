/*
 * Rebuilds each outgoing request with credentials read from AuthDataRepository at send time, so
 * changed tokens apply to the next request without rebuilding the client.
 */
package net.ellazo

import app.auth2.AuthDataRepository
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * This interceptor will add the Authorization and Install-ID headers to all requests
 */
class AuthTokenInterceptor(val authDataRepository: AuthDataRepository) :
    Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val authenticatedRequest = originalRequest.newBuilder()
        // The Authorization header is added only when auth data exists; without it the request
        // goes out with the Install-ID header alone.
        authDataRepository.getAuthData()?.let {
            authenticatedRequest.addHeader("Authorization", "Bearer " + it.accessToken)
        }
        // addHeader appends rather than replaces, so a request that already has Install-ID ends up
        // with two values.
        authenticatedRequest.addHeader("Install-ID", authDataRepository.getInstallId())

        return chain.proceed(authenticatedRequest.build())
    }
}
