/*
 * Optional buyer billing fields; each defaults to null, so any subset can be supplied.
 */
package app.remote2

import app.draft2.BuyerType

data class UpdateBuyerDetails(
	val buyerType: BuyerType? = null,
	val vatNumber: String? = null,
	val fiscalCode: String? = null,
	val pecEmail: String? = null,
	val recipientCode: String? = null
)
