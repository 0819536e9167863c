package auth

/**
 * Why a token refresh failed; AuthInterceptor picks the screen action from the kind.
 */
sealed class AuthException : Exception() {
    class ServerFailure : AuthException()
    class NetworkFailure : AuthException()
    class UnknownFailure : AuthException()
}
