package app.auth2

import app.remote.AuthData
import app.result.Result2

/**
 * The signed-in session: code exchange, token refresh, sign-out.
 */
interface AuthenticationRepository {
    fun isSignedIn(): Boolean

    /**
     * Refreshes the session from [authData]'s tokens.
     */
    suspend fun signIn(authData: AuthData?): Result2<AuthData>

    suspend fun signInWithCode(request: SignInAuthData): Result2<Any>

    fun buildRedirectUrl(redirectUrl: String): String

    suspend fun logout()
}
