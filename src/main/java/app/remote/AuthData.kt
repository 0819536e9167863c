/*
 * Holds a session's tokens, expiry time in milliseconds and user uuid.
 */
package app.remote

data class AuthData(
    val accessToken: String,
    val refreshToken: String?,
    val expiryAtMs: Long,
    val userUuid: String?
)
