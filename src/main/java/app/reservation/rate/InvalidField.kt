/*
 * A field problem, either an error or a warning, with message text.
 */
package app.reservation.rate

sealed class InvalidField {
    class ErrorMessage(val message: String) : InvalidField()
    class WarningMessage(val message: String) : InvalidField()
}
