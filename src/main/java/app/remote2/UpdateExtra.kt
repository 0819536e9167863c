/*
 * Describes one extra in an update, with nullable ids, prices, quantities and flags; only
 * persisted must always be given.
 */
package app.remote2

data class UpdateExtra(
	val id: Int?,
	val extraId: Int?,
	val name: String?,
	val category: String?,
	val adultPrice: Double?,
	val adultQuantity: Int?,
	val childPrice: Double?,
	val childQuantity: Int?,
	val allowMultiple: Boolean?,
	val destroy: Boolean?,
	val customExtra: Boolean?,
	val persisted: Boolean
)
