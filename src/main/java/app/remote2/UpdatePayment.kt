/*
 * Card details for a payment update; only id may be null, all other fields are required.
 */
package app.remote2

import payment3.CardType

data class UpdatePayment(
	val id: String?,
	val cardType: CardType,
	val cardNumber: String,
	val cardName: String,
	val cardExpiryMonth: String,
	val cardExpiryYear: String,
	val cvv: String
)
