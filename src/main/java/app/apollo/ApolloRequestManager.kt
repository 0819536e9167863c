package app.apollo

import app.result.Result2
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query

/**
 * Runs one GraphQL query or mutation and gives its outcome as a Result2: the transformed data, or
 * the failure that mapper makes of the response's errors.
 */
interface ApolloRequestManager {

    suspend fun <D : Operation.Data, T, V : Operation.Variables, R> query2(
        query: Query<D, T, V>,
        networkTrackerScreenName: String,
        mapper: ResponseMapping<R> = ResponseMapper(null),
        transform: (T) -> R?,
    ): Result2<R>

    suspend fun <D : Operation.Data, T, V : Operation.Variables, R> mutate2(
        mutation: Mutation<D, T, V>,
        networkTrackerScreenName: String,
        mapper: ResponseMapping<R> = ResponseMapper(null),
        transform: (T) -> R?,
    ): Result2<R>
}
