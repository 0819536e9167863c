/*
 * Maps a GraphQL error list to a Result2 with the optional transform.
 */
package app.apollo

import com.apollographql.apollo.api.Error
import graphql.GraphQlException
import app.result.Result2

class ResponseMapper<R>(
    private val transform: ((List<Error>) -> Result2<R>?)?
) : ResponseMapping<R> {
    override fun map(list: List<Error>): Result2<R> {
        val result = transform?.invoke(list)
        // A null transform or a null result falls back to the first error's message; an empty list
        // throws here.
        return result ?: Result2.Failure(GraphQlException(list.first().message))
    }
}
