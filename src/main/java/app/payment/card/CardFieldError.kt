package app.payment.card

/**
 * Sealed class for Card Field Errors
 */
sealed class CardFieldError {
    /**
     * NoError marks a valid field; ErrorMessage carries the text to show.
     */
    object NoError : CardFieldError()

    class ErrorMessage(val errorMessage: String) : CardFieldError()
}
