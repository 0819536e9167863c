package auth

/**
 * Body of the authorization code exchange.
 */
data class SignInRequest(
    val code: String,
    val tenantCode: String,
    val deviceToken: String,
    val redirectUri: String
)
