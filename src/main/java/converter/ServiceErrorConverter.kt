package converter

import app.error.ServiceError

/**
 * Turns the exception of a failed call into the service error the app reports.
 */
interface ServiceErrorConverter {
    fun convert(throwable: Throwable): ServiceError
}
