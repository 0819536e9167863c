package cache

/**
 * Result holds non-null data only; Pending carries no data.
 */
sealed class Result2<out T> {
    data class Result<out T : Any>(val data: T) : Result2<T>()
    class Pending<out T> : Result2<T>()
}

/**
 * A stored value as a [Result2]: Pending when there is none.
 */
fun <T : Any> T?.toResult(): Result2<T> = if (this != null) Result2.Result(this) else Result2.Pending()

/**
 * The data of a [Result2.Result], or null while Pending.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Result2<T>.dataOrNull(): T? = (this as? Result2.Result<*>)?.data as T?
