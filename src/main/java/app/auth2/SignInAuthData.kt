/*
 * Carries the authorization code and the parameters that go with it for the code exchange.
 */
package app.auth2

data class SignInAuthData(
    val code: String,
    val tenantCode: String,
    val deviceToken: String,
    val redirectUri: String
)
