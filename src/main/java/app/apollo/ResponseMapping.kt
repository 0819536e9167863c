package app.apollo

import app.result.Result2
import com.apollographql.apollo.api.Error

/**
 * Turns the errors of a GraphQL response into the call's result.
 */
interface ResponseMapping<R> {
    fun map(list: List<Error>): Result2<R>
}
