package app.apollo

import app.result.Result2
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query

/**
 * Runs GraphQL operations for the remotes: each call is traced under its screen name, its errors
 * go through [ResponseMapping] and its data through transform.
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
