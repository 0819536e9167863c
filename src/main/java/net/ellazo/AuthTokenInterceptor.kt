package net.ellazo

import app.auth2.AuthDataRepository
import http.Interceptor
import http.RawResponse
import http.Request
import httpchain.RealChain
import java.io.IOException

/**
 * This interceptor will add the Authorization and Install-ID headers to all requests
 */
class AuthTokenInterceptor(val authDataRepository: AuthDataRepository) :
    Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): RawResponse {
        val originalRequest = (chain as RealChain).request
        val authenticatedRequest = Request.Builder(originalRequest)
        // With no stored auth data the request is sent without Authorization; Install-ID is always
        // added.
        authDataRepository.getAuthData()?.let {
            authenticatedRequest.addHeader("Authorization", "Bearer " + it.accessToken)
        }
        authenticatedRequest.addHeader("Install-ID", authDataRepository.getInstallId())

        return chain.proceed(authenticatedRequest.build())
    }
}
