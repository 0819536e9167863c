package app.result

import app.error.AppException

/**
 * The outcome of a call that can fail: its value, or the error it failed with.
 */
sealed class Result2<out T> {
    data class Success<out T>(val value: T) : Result2<T>()

    data class Failure(val error: AppException) : Result2<Nothing>()
}
