/*
 * App's base throwable, extending Throwable directly with its four standard constructor forms.
 */
package app.error

open class AppException : Throwable {
    constructor() : super()
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
    constructor(cause: Throwable) : super(cause)
}
