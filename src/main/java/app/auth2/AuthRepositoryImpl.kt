/*
 * Signs a user in, either by refreshing with stored tokens or by exchanging an authorization code,
 * and signs them out. Both sign-in paths call the remote service, pass the returned tokens to
 * storeSession, and save the resulting AuthData through authDataRepository only on success.
 * storeSession reads expiry and email from the access token's JWT claims and registers the user
 * with support and analytics. Logout clears the support session, three DAOs, three cache
 * repositories, the analytics identity and the WebView cookies. Whether the user counts as signed
 * in depends only on authDataRepository holding auth data.
 */
package app.auth2

import android.webkit.CookieManager
import analytics.EventListener
import app.closure.TelvaNorDao
import app.drawable.Environment
import app.error.AppException
import app.property.PropertyDetailsDao
import app.remote.AuthData
import app.remote.RemoteApi
import app.reservation3.DraftDataSource
import app.result.Result2
import app.result.Result2.Failure
import app.result.Result2.Success
import app.url.buildRedirectUrl
import cache.CacheRepository
import clock.TimeRepository
import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import errors.NetworkException
import logging.Logger
import support.SupportRepository

internal open class AuthRepositoryImpl(
    private val analyticsClient: EventListener,
    private val cache: CacheRepository,
    private val repository: CacheRepository,
    private val encryptedRepository: CacheRepository,
    private val environment: Environment,
    private val authDataRepository: AuthDataRepository,
    private val torroVikDao: TelvaNorDao,
    private val propertyDetailsDao: PropertyDetailsDao,
    private val reservationsDao: DraftDataSource,
    private val supportRepository: SupportRepository,
    private val timeRepository: TimeRepository,
    private val authenticationService: RemoteApi,
) : AuthenticationRepository {

    override fun isSignedIn() =
        authDataRepository.hasAuthData()

    override suspend fun signIn(authData: AuthData?): Result2<AuthData> =
        signInWithAuthData(authData)


    /**
     * Null authData becomes empty tokens, so it fails here before any network call. The new
     * session keeps the caller's userUuid, because no UUID is read from the refresh response.
     */
    private suspend fun signInWithAuthData(authData: AuthData?): Result2<AuthData> {

        val refreshToken = authData?.refreshToken ?: ""
        var accessToken = authData?.accessToken ?: ""

        when {

            refreshToken.isBlank() || accessToken.isBlank() ->
                return Failure(AppException("Incomplete auth data!"))
        }

        val result = when (val response = authenticationService.fetchPlan(refreshToken, authData?.userUuid)) {

            is Success -> {

                val refreshResponse = response.value

                when (val accessToken = refreshResponse.accessToken()) {

                    // A successful response without an access token is reported as a
                    // NetworkException, while the code exchange reports an AppException.
                    null -> Failure(NetworkException())

                    else -> storeSession(accessToken, refreshResponse.refreshToken(), authData?.userUuid)
                }
            }

            is Failure -> response
        }

        // Failures leave the previously stored auth data untouched.
        if (result is Success) {

            authDataRepository.saveAuthData(result.value)
        }

        return result
    }

    /**
     * Unlike a refresh, this takes the user UUID from the sign-in response rather than from the
     * caller.
     */
    private suspend fun exchangeAuthCode(signInData: SignInAuthData): Result2<AuthData> {

        val result = when (
            val response = authenticationService.fetchQuote(
                code = signInData.code,
                tenantCode = signInData.tenantCode,
                deviceToken = signInData.deviceToken,
                redirectUri = signInData.redirectUri
            )
        ) {

            is Success -> {

                val signInResponse = response.value

                when (val accessToken = signInResponse.accessToken()) {

                    null -> Failure(AppException("Access token null!"))

                    else -> storeSession(
                        accessToken = accessToken,
                        refreshToken = signInResponse.refreshToken(),
                        userUuid = signInResponse.userUuid()
                    )
                }
            }

            is Failure -> response
        }

        if (result is Success) {

            authDataRepository.saveAuthData(result.value)
        }

        return result
    }

    /**
     * Builds the URL from the environment's auth0Url, so the result changes with the configured
     * environment.
     */
    override fun buildRedirectUrl(redirectUrl: String): String =
        environment.auth0Url.buildRedirectUrl(
            redirectUrl
        )

    override suspend fun logout() {

        clearSession()
    }


    private suspend fun clearSession() {

        supportRepository.logout()
        propertyDetailsDao.deleteAll()
        reservationsDao.fetchSearchResults()
        torroVikDao.deleteAll()
        cache.clear()
        repository.clear()
        encryptedRepository.clear()
        analyticsClient.reset()

        // removeAllCookies runs asynchronously with no callback here, and flush then writes the
        // cookie store to persistent storage.
        CookieManager
            .getInstance()
            .removeAllCookies(null)

        CookieManager
            .getInstance()
            .flush()
    }

    /**
     * Widens the AuthData result to Result2<Any> for callers of the interface.
     */
    override suspend fun signInWithCode(request: SignInAuthData): Result2<Any> =
        exchangeAuthCode(request)

    private suspend fun storeSession(
        accessToken: String,
        refreshToken: String,
        userUuid: String?,
    ): Result2<AuthData> {

        var expiresAt = timeRepository.currentTimeMillis() + 600000

        // The token's "exp" claim is in seconds; without it the session lasts ten minutes from now.
        try {
            // With an exp claim of 1000 seconds, expiresAt becomes 1,000,000 ms. A missing claim
            // keeps the default, and a malformed token is logged and also keeps the default.
            expiresAt = JWT(accessToken).getClaim("exp").asLong()?.times(1000) ?: expiresAt
        } catch (e: DecodeException) {
            Logger.logError(e)
        }

        var email: String? = null

        // The token is decoded a second time, so a decode failure here leaves email null while the
        // expiry result stands.
        try {
            email = JWT(accessToken).getClaim("email").asString()
        } catch (e: DecodeException) {
            Logger.logError(e)
        }

        // A missing or blank email skips both encrypted storage and the support login.
        if (!email.isNullOrBlank()) {
            encryptedRepository.put(email, "user.email")
            supportRepository.login(email)
        }

        // Analytics is told about the user only when a UUID is known.
        userUuid?.let {
            analyticsClient.onMessage(it)
        }

        return Success(
            AuthData(
                accessToken = accessToken,
                refreshToken = refreshToken,
                expiryAtMs = expiresAt,
                userUuid = userUuid
            )
        )
    }
}
