package cache

/**
 * Result holds non-null data only; Pending carries no data.
 */
sealed class Result2<out T> {
    data class Result<out T : Any>(val data: T) : Result2<T>()
    class Pending<out T> : Result2<T>()
}
