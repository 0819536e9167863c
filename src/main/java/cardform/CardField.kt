package cardform

/**
 * A field of the new-card form that failed its check, with the message to show for it.
 */
sealed class CardField(val errorMessage: String) {
    class CardNumberError(errorMessage: String) : CardField(errorMessage)

    class CvcError(errorMessage: String) : CardField(errorMessage)

    class CardNameError(errorMessage: String) : CardField(errorMessage)

    class ExpiryError(errorMessage: String) : CardField(errorMessage)
}
