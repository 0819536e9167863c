/*
 * Sealed family of failure results, each built from an error message, so a when over CardField can
 * match every case.
 */
package app.common.result

sealed class CardField {
    class NetworkFailure(errorMessage: String) :
        CardField()

    class ValidationFailure(errorMessage: String) :
        CardField()

    class UnknownFailure(errorMessage: String) :
        CardField()

    class AuthFailure(errorMessage: String) :
        CardField()
}
