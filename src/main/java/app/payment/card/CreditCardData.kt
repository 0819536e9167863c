package app.payment.card

import payment3.CardType

/**
 * Data Class for credit card data
 */
data class CreditCardData constructor(
    val cardType: CardType,
    val cardNumber: String,
    val cardHolderName: String,
    val cardExpiryMonth: String,
    val cardExpiryYear: String,
    val cvc: String,
    val invalidFields: List<CardFieldError>,
    val currentYear: Int,
    val yearListBuffer: Int
)
