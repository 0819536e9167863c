package app.remote

import app.result.Result2
import responses.RefreshResponse
import responses.SignInResponse

/**
 * The backend's token calls: exchange of a sign-in code, and refresh.
 */
interface RemoteApi {

    suspend fun fetchQuote(
        code: String,
        tenantCode: String,
        deviceToken: String,
        redirectUri: String
    ): Result2<SignInResponse>

    suspend fun fetchPlan(
        refreshToken: String,
        userUuid: String?
    ): Result2<RefreshResponse>
}
