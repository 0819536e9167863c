/*
 * Retrofit declaration of the authenticate path. PATCH refreshes a session and POST signs in, and
 * each request object is sent as the body.
 */
package app.remote

import app.result.Result2
import auth.RefreshRequest
import auth.SignInRequest
import responses.RefreshResponse
import responses.SignInResponse
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.POST

interface AuthenticateApi {

    @PATCH("authenticate")
    suspend fun refreshSession(@Body request: RefreshRequest): Result2<RefreshResponse>

    @POST("authenticate")
    suspend fun signIn(@Body request: SignInRequest): Result2<SignInResponse>
}
