package app.remote

import auth.RefreshRequest
import auth.RefreshResponse
import auth.SignInRequest
import auth.SignInResponse
import hn.a_2
import hn.n_2
import hn.o_2
import network.Result2

/**
 * Refresh and sign-in share the "authenticate" path; only their method annotations differ.
 */
interface AuthenticateApi {

    @n_2("authenticate")
    suspend fun refreshSession(@a_2 request: RefreshRequest): Result2<RefreshResponse>

    @o_2("authenticate")
    suspend fun signIn(@a_2 request: SignInRequest): Result2<SignInResponse>
}
