/*
 * Models an outcome as either a non-null success body or an AppException error, and valueOrNull
 * turns any error into null.
 */
package app.money

import app.error.AppException

sealed class Result2<out T: Any> {
    data class Success<out T: Any>(val body: T) : Result2<T>()
    data class Error(val throwable: AppException) : Result2<Nothing>()

    fun valueOrNull(): T? =
        when (this) {
            is Success -> this.body
            is Error -> null
        }
}
