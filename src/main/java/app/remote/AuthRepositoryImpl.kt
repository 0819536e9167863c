/*
 * Wraps the two authenticate endpoints with network tracing. Each method opens a named trace and
 * starts it, then makes the request through AuthenticateApi. It reports the resulting Result2 to
 * the trace and returns that same result unchanged.
 */
package app.remote

import app.result.Result2
import auth.RefreshRequest
import auth.SignInRequest
import responses.RefreshResponse
import responses.SignInResponse
import tracing.TraceFactory

class AuthRepositoryImpl(
    private val authenticateApi: AuthenticateApi,
    private val networkTrackerProvider: TraceFactory
) : RemoteApi {

    override suspend fun fetchPlan(refreshToken: String, userUuid: String?): Result2<RefreshResponse> {
        // Starting the trace just before the request and reporting right after it brackets only
        // the network call.
        val trace = networkTrackerProvider.newTrace("network_refresh_token")
        trace.start()
        // The refresh token and the optional user uuid go into the request body.
        val response = authenticateApi.refreshSession(RefreshRequest(refreshToken, userUuid))
        trace.onNetworkResponse(response)
        return response
    }

    override suspend fun fetchQuote(
        loginId: String,
        password: String,
        deviceToken: String,
        deviceOS: String
    ): Result2<SignInResponse> {
        val trace = networkTrackerProvider.newTrace("network_sign_in")
        trace.start()
        // All four sign-in values go into one request body.
        val response = authenticateApi.signIn(SignInRequest(loginId, password, deviceToken, deviceOS))
        trace.onNetworkResponse(response)
        return response
    }
}
