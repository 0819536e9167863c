/*
 * Holds one card's entered fields, defaulting to an empty UNBRANDED card whose tempId is its
 * creation time in milliseconds.
 */
package payment3

data class CreditCardDetails(
    val id: String? = null,
    val tempId: Long = System.currentTimeMillis(),
    val cardType: CardType = CardType.UNBRANDED,
    val cardNumber: String = "",
    val cardHolderName: String = "",
    val cardExpiryMonth: String = "",
    val cardExpiryYear: String = "",
    val cvc: String = "",
    val isVirtual: Boolean = false
)
