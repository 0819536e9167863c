package errors

import app.error.ServiceError

/**
 * The kinds of service error that DefaultServiceErrorConverter maps a failed call to. Each keeps
 * the exception it came from as its cause.
 */
open class CausedServiceError(message: String, cause: Throwable?) : ServiceError(message) {
    init {
        cause?.let { initCause(it) }
    }
}

/** The server answered 401: the session is no longer accepted. */
class NetworkException(cause: Throwable? = null) : CausedServiceError("Unauthenticated", cause)

class NotFoundError(cause: Throwable) : CausedServiceError("Not found", cause)

class MessageError(message: String, cause: Throwable) : CausedServiceError(message, cause)

/** The call was interrupted or timed out. */
class InterruptedError(cause: Throwable) : CausedServiceError("The server took too long to answer", cause)

/** The server could not be reached. */
class ConnectionError(cause: Throwable) : CausedServiceError("Unable to reach the server", cause)

class UnknownServiceError(cause: Throwable? = null) : CausedServiceError("Something went wrong", cause)
