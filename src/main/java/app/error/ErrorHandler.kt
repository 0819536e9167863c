package app.error

import app.result.Result2
import com.apollographql.apollo.exception.ApolloHttpException
import com.apollographql.apollo.exception.ApolloNetworkException
import errors.ConnectionError
import errors.NetworkException
import errors.UnknownServiceError

/**
 * Turns an exception thrown by a GraphQL call into the call's failed result.
 */
class ErrorHandler {
    fun handleException(e: Exception): Result2<Nothing> = Result2.Failure(
        when {
            // A 401 reaches here only once the authenticator has given up on the session.
            e is ApolloHttpException && e.code() == 401 -> NetworkException(e)
            e is ApolloNetworkException -> ConnectionError(e)
            else -> UnknownServiceError(e)
        }
    )
}
