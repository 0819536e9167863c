package auth

/**
 * Body of the token refresh call.
 */
data class RefreshRequest(val refreshToken: String, val userUuid: String?)
