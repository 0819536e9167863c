package app.apollo

import app.result.Result2
import com.apollographql.apollo.api.Error

/**
 * Turns a response's GraphQL errors into a failed Result2.
 */
interface ResponseMapping<R> {
    fun map(list: List<Error>): Result2<R>
}
