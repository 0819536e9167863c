/*
 * Lets OkHttp recover from 401 responses by refreshing the stored auth data once and retrying the
 * request with a new Bearer token. authenticate reads a private retry-count header, calls
 * refreshAuthData, and asks withAuthHeader for the retried request. refreshAuthData runs refreshes
 * one at a time under a lock shared by all instances, and reuses any result younger than 2000 ms,
 * so a burst of 401s leads to a single sign-in. When a refresh fails or the retry limit is hit,
 * screenHookDo posts a navigation action to the current screen. Returning null tells OkHttp not to
 * retry, so the 401 reaches the caller.
 */
package auth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.Logger
import app.base.ActivityNavigator
import app.base.CurrentScreenHook
import errors.NetworkException
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import app.auth2.AuthDataRepository
import app.auth2.AuthenticationRepository
import app.result.Result2
import app.remote.AuthData
import java.util.concurrent.locks.ReentrantLock

class AuthInterceptor(
    private val authenticationRepository: AuthenticationRepository,
    private val authDataRepository: AuthDataRepository,
    private val screenHookProvider: ActivityNavigator
) : Authenticator {

    override fun authenticate(
        chain: Route?,
        response: Response
    ): Request? {
        // Only a 401 with stored auth data is handled; every other response goes straight to
        // return null.
        if (authDataRepository.hasAuthData() && response.code == 401) {
            val hasAuthData = authDataRepository.getAuthData() != null

            // withAuthHeader sets this header on the retried request, so a missing header means
            // this is the first attempt (count 0).
            val callCount =
                response.request?.header("lhInternalRetryCount")?.toInt() ?: 0

            // One retry at most: the first 401 has count 0 and refreshes, while the retried
            // request carries 1 and goes to RetryLimitAction if it fails again.
            if (hasAuthData && callCount < 1) {
                try {
                    val refreshedData = refreshAuthData()

                    // The request is retried only if it carried an Authorization header whose
                    // value differs from the refreshed token. A cached success that returns the
                    // same token the request already used yields null instead of a pointless
                    // retry.
                    val hasDataChanged =
                        response.request.headers.values("Authorization").isNotEmpty() &&
                                (response.request.headers.values("Authorization")[0] != "Bearer ${refreshedData?.accessToken}")

                    if (hasDataChanged) {
                        return withAuthHeader(
                            response,
                            refreshedData,
                            callCount
                        )
                    }
                } catch (exception: AuthException) {
                    // ServerFailure and NetworkFailure each post a screen action, and
                    // UnknownFailure posts none. Every branch then falls through to return null.
                    when (exception) {
                        is AuthException.ServerFailure -> {
                            screenHookDo(InvalidTokenAction)
                        }

                        is AuthException.NetworkFailure -> {
                            screenHookDo(ExpiredTokenAction)
                        }

                        is AuthException.UnknownFailure -> {
                            // No screen action for this failure
                        }
                    }
                }
            } else {
                screenHookDo(RetryLimitAction)
            }
        }

        return null
    }

    /**
     * Blocks the calling OkHttp thread until the sign-in ends, and either returns new auth data or
     * throws an AuthException.
     */
    fun refreshAuthData(): AuthData {
        return try {
            refreshLock.lock()

            val cached = cachedToken

            // A result is reused for 2000 ms. For example, a refresh stored at t=10000 serves
            // callers until t=11999, and at t=12000 a new sign-in runs. A cached failure is
            // rethrown as UnknownFailure, so threads queued behind a failed refresh trigger no
            // second screen action.
            if (cached != null && (System.currentTimeMillis() - cached.timestamp) < 2000) {
                when (cached) {
                    is AuthState.AuthSuccess -> cached.authData
                    is AuthState.AuthFailure -> throw AuthException.UnknownFailure()
                }
            } else {
                Logger.log("Token refresh started!")

                val requestAuthData =
                    authDataRepository.getAuthData()

                // runBlocking holds the lock until signIn completes, so other threads wait and
                // then take the cached result.
                val refreshResult =
                    runBlocking {
                        authenticationRepository.signIn(
                            requestAuthData
                        )
                    }

                when (refreshResult) {
                    is Result2.Success -> {
                        Logger.log("Token refresh successful!")
                        val authSuccess = AuthState.AuthSuccess(
                            System.currentTimeMillis(),
                            refreshResult.value
                        )
                        // Storing the timestamped success lets threads waiting on the lock pass
                        // the cache check above.
                        cachedToken = authSuccess
                        refreshResult.value
                    }
                    is Result2.Failure -> {
                        Logger.log("Token refresh error: ${refreshResult.error.localizedMessage}")
                        // NetworkException becomes NetworkFailure, and any other error becomes
                        // ServerFailure; authenticate uses the type to pick the screen action.
                        val authException = if (refreshResult.error is NetworkException) {
                            AuthException.NetworkFailure()
                        } else {
                            AuthException.ServerFailure()
                        }

                        val authFailureState = AuthState.AuthFailure(
                            System.currentTimeMillis(),
                            authException
                        )
                        cachedToken = authFailureState

                        throw authException
                    }
                }
            }
        } finally {
            refreshLock.unlock()
        }
    }

    /**
     * The hook is read when this is called, so the action reaches whichever screen is current at
     * that moment.
     */
    fun screenHookDo(
        action: (CurrentScreenHook) -> Unit
    ) {
        val screenHook = screenHookProvider.currentScreenHook

        screenHook?.run {
            // The action runs on the main dispatcher, not the calling thread; nothing runs when no
            // screen hook is set.
            GlobalScope.launch(Dispatchers.Main) {
                action(this@run)
            }
        }
    }

    /**
     * Each of the three actions calls onNavigationRequested; they differ only in which case in
     * authenticate selects them.
     */
    private object RetryLimitAction : (CurrentScreenHook) -> Unit {
        override fun invoke(f: CurrentScreenHook) = f.onNavigationRequested()
    }

    private object InvalidTokenAction : (CurrentScreenHook) -> Unit {
        override fun invoke(f: CurrentScreenHook) = f.onNavigationRequested()
    }

    private object ExpiredTokenAction : (CurrentScreenHook) -> Unit {
        override fun invoke(f: CurrentScreenHook) = f.onNavigationRequested()
    }

    companion object {
        /**
         * Shared by every AuthInterceptor instance, and read and written only inside
         * refreshAuthData while refreshLock is held.
         */
        private var cachedToken: AuthState? = null
        private val refreshLock = ReentrantLock()

        /**
         * Copies the failed request with the token and retry-count headers replaced; for example,
         * callCount 0 gives a retry carrying count 1. Null authData yields null, meaning no retry.
         */
        fun withAuthHeader(
            response: Response,
            authData: AuthData?,
            callCount: Int
        ): Request? {
            val newRequest: Request? = authData?.let {
                with(response.request.newBuilder()) {
                    // addHeader appends, so the old values are removed first to keep exactly one
                    // of each header.
                    removeHeader("Authorization")
                    removeHeader("lhInternalRetryCount")

                    addHeader(
                        "Authorization",
                        "Bearer ${authData.accessToken}"
                    )

                    addHeader(
                        "lhInternalRetryCount",
                        (callCount + 1).toString()
                    )

                    build()
                }
            }

            return newRequest
        }
    }
}
