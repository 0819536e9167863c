package app.error

/**
 * A failure reported by a service the app calls.
 */
open class ServiceError(message: String) : AppException(message)
