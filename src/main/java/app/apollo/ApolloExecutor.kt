/*
 * Runs Apollo queries and mutations through one shared path that traces each call, awaits it and
 * turns the response into a Result2. query2 and mutate2 differ only in which ApolloClient method
 * builds the call. When the response carries GraphQL errors, the first error is summarized for the
 * log and the trace, and the full list goes to the caller's ResponseMapping; otherwise the data
 * goes through transform. Other exceptions become a Result2 through ErrorHandler, while
 * cancellation is rethrown.
 */
package app.apollo

import app.error.AppException
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Error
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.coroutines.await
import java.util.concurrent.CancellationException
import app.error.ErrorHandler
import app.result.Result2
import logging.Logger
import tracing.TraceFactory

class ApolloExecutor(private val apolloClient: ApolloClient,
                     private val errorHandler: ErrorHandler,
                     private val networkTrackerProvider: TraceFactory,
) : ApolloRequestManager {

    private suspend fun <T, R> executeApolloQuery(
        action: String,
        mapper: ResponseMapping<R>,
        transform: (T) -> R?,
        call: () -> ApolloCall<T>,
    ): Result2<R> {
        // The trace starts before the call is built, so its timing covers the whole await.
        val tracker = networkTrackerProvider.newTrace(action)
        tracker.start()

        val result: Result2<R> = try {
            val response = call().await()

            // Only the first error is summarized; the result is null when there are no errors or
            // that error has no custom attributes.
            val errorResponse = response.errors.toErrorResponse()
            errorResponse?.also {
                tracker.setResponseAttribute(it.shortDescription)
                Logger.log(it.description)
            }

            // When errors are reported, any data in the response is ignored.
            when (response.hasErrors()) {
                true -> mapper.map(response.errors!!)
                false -> {
                    // Null data and a null from transform both end in the "No data returned"
                    // Failure.
                    val transformResponse = response.data?.let(transform)
                    transformResponse?.let { Result2.Success(it) }
                        ?: Result2.Failure(AppException("No data returned"))
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates; the trace then never gets
            // onNetworkResponse.
            throw e
        } catch (e: Exception) {
            // Any other exception from the call, the await or the mapping becomes a Result2 here, so the
            // tracker below still runs.
            errorHandler.handleException(e)
        }

        // Every outcome that is not cancelled reaches the trace here: data, mapped errors or a
        // handled exception.
        tracker.onNetworkResponse(result)
        return result
    }

    override suspend fun <D : Operation.Data, T, V : Operation.Variables, R> query2(
        query: Query<D, T, V>,
        networkTrackerScreenName: String,
        mapper: ResponseMapping<R>,
        transform: (T) -> R?,
    ): Result2<R> {
        return executeApolloQuery(networkTrackerScreenName, mapper, transform) {
            apolloClient
                .query(query)
        }
    }

    override suspend fun <D : Operation.Data, T, V : Operation.Variables, R> mutate2(
        mutation: Mutation<D, T, V>,
        networkTrackerScreenName: String,
        mapper: ResponseMapping<R>,
        transform: (T) -> R?,
    ): Result2<R> {
        return executeApolloQuery(networkTrackerScreenName, mapper, transform) {
            apolloClient
                .mutate(mutation)
        }
    }

    companion object {
        private fun List<Error>?.toErrorResponse(): ErrorResponse? =
            this?.firstOrNull()?.customAttributes?.let { errorMap ->
                try {
                    // A list path prints as "[user, name]"; stripping the brackets leaves "user,
                    // name".
                    val path = errorMap["path"].toString().replace("[", "").replace("]", "")

                    val extensions = parseExtensions(errorMap["extensions"].toString())

                    // Missing keys come out as the text "null", because toString is called on the
                    // null lookup.
                    val statusCode = extensions["status"].toString()
                    val code = extensions["code"].toString()
                    val message = extensions["message"].toString()
                    // With status 404, code NOT_FOUND and message Missing at path user, this
                    // builds "404: NOT_FOUND: Missing: accessing user " and "404: Missing".
                    ErrorResponse(
                        listOf(statusCode, code, message, "accessing $path ").joinToString(": "),
                        listOf(statusCode, message).joinToString(": ")
                    )
                } catch (e: Exception) {
                    // If anything above throws, both texts are the raw extensions string.
                    ErrorResponse(
                        errorMap["extensions"].toString(),
                        errorMap["extensions"].toString()
                    )
                }
            }


        // Parses a "{key=value, ...}" string; parts without "=" are appended to the previous key's value.
        private fun parseExtensions(text: String): HashMap<String, String> {
            // Example: "{code=X, message=a, b}" splits into "code=X", " message=a" and " b",
            // giving code=X and message="a, b".
            var map = HashMap<String, String>()
            var lastKey = ""
            text.replace("{", "").replace("}", "").split(",").forEach {
                val kv = it.split("=")
                if (kv.size > 1) {
                    // With nested braces removed, "a={b=c}" becomes "a=b=c", so the key is the
                    // second-to-last piece, b.
                    lastKey = kv[kv.size - 2].trim()
                    map[lastKey] = kv.last().trim()
                } else {
                    // A piece before any key is stored under the empty key, prefixed with "null,
                    // ".
                    map[lastKey] = "${map[lastKey]}, ${kv.last().trim()}"
                }
            }
            return map
        }
    }
}
