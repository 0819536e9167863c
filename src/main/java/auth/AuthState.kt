/*
 * Timestamped refresh outcome that AuthInterceptor caches so recent successes or failures are
 * reused.
 */
package auth

import app.remote.AuthData

sealed class AuthState(val timestamp: Long) {
    class AuthSuccess(timestamp: Long, val authData: AuthData) : AuthState(timestamp)
    class AuthFailure(timestamp: Long, throwable: AuthException) : AuthState(timestamp)
}
